package com.zenvevia.amp.lib.item;

import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.map.AmpLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One row of the content tree: a menu, page, event, location, ... with its extra properties.
 * ItemManager loads items from the Item, ItemSubItem and ItemExtraProperties tables; an id of 0
 * means that no item was found. Extra property names are kept lower-cased, as the database stores
 * them, so they can be asked for in any case.
 */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String itemType;
	private String content;
	private String imageUrl;
	private int imageId;
	private String imageFileName;
	private String imageFolderName;
	/**
	 * The ItemSubItem row that places this item in the tree; share links and deep links name it.
	 */
	private int treeId;
	private int parentId;
	private boolean favorite;
	private AmpLocation location;
	private Map<String, String> itemExtraProps;
	private List<Integer> subItems;

	public Item() {
	}

	/**
	 * A copy of the given item's values; the extra properties map and the sub-items are shared.
	 */
	public Item(Item item) {
		this.id = item.id;
		this.name = item.name;
		this.itemType = item.itemType;
		this.content = item.content;
		this.imageUrl = item.imageUrl;
		this.imageId = item.imageId;
		this.imageFileName = item.imageFileName;
		this.imageFolderName = item.imageFolderName;
		this.treeId = item.treeId;
		this.parentId = item.parentId;
		this.favorite = item.favorite;
		this.location = item.location;
		this.itemExtraProps = item.itemExtraProps;
		this.subItems = item.subItems;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	public String getImageFolderName() {
		return imageFolderName;
	}

	public void setImageFolderName(String imageFolderName) {
		this.imageFolderName = imageFolderName;
	}

	public int getTreeId() {
		return treeId;
	}

	void setTreeId(int treeId) {
		this.treeId = treeId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public AmpLocation getLocation() {
		return location;
	}

	public void setLocation(AmpLocation location) {
		this.location = location;
	}

	/**
	 * Null while the extra properties have not been loaded.
	 */
	public Map<String, String> getItemExtraProps() {
		return itemExtraProps;
	}

	public void setItemExtraProps(Map<String, String> itemExtraProps) {
		this.itemExtraProps = itemExtraProps;
	}

	public String getItemExtraProperty(String propertyName) {
		if (itemExtraProps == null || propertyName == null) {
			return null;
		}
		return itemExtraProps.get(propertyName.toLowerCase(Locale.US));
	}

	/**
	 * A missing or non-numeric value gives defaultValue.
	 */
	public int getItemExtraProperty(String propertyName, int defaultValue) {
		String value = getItemExtraProperty(propertyName);
		if (value == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * "true" or "false" in any case; any other or no value gives defaultValue.
	 */
	public Boolean getItemExtraPropertyBool(String propertyName, boolean defaultValue) {
		String value = getItemExtraProperty(propertyName);
		if (value != null) {
			if (value.trim().equalsIgnoreCase("true")) {
				return true;
			}
			if (value.trim().equalsIgnoreCase("false")) {
				return false;
			}
		}
		return defaultValue;
	}

	public void putItemExtraProperty(String propertyName, String value) {
		if (itemExtraProps == null) {
			itemExtraProps = new HashMap<String, String>();
		}
		itemExtraProps.put(propertyName.toLowerCase(Locale.US), value);
	}

	/**
	 * Row height in dp: the item's rowheight property, else the app domain's, else 60.
	 */
	public int getCellHeight() {
		Map<String, String> props = itemExtraProps != null ? itemExtraProps : new HashMap<String, String>();
		return SettingsManager.getIntegerSetting(props, "rowheight", 60);
	}

	/**
	 * Adds the id of a child found under this item (for example by a location search).
	 */
	public void addSubItem(Integer subItemId) {
		if (subItems == null) {
			subItems = new ArrayList<Integer>();
		}
		subItems.add(subItemId);
	}
}
