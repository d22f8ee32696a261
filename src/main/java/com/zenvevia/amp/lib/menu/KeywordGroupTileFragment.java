/*
 * Supplies the items for a tile screen. If the root item has a non-blank "FilterKeywords" extra
 * property, its comma-separated keywords select the items through ItemManager. Otherwise the
 * root's plain menu items are used. The property is read from the main database while its lock is
 * held.
 */
package com.zenvevia.amp.lib.menu;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileFragment;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

/**
 * A tile fragment that displays the items matching the root item's filter keywords.
 */
public class KeywordGroupTileFragment extends StaggeredTileFragment {
	private String[] keywords;

	/**
	 * Menu items to display on this screen.
	 */
	@Override
	public List<Item> populateMenuItems(final int rootId) {
		LOG.INSTANCE.d("populate menu items");
		keywords = getKeywords();
		if(keywords == null){
			return ItemManager.getMenuItems(rootId);
		} else{
			// Only the keyword path stores its result in menuItems; the plain-menu path returns
			// ItemManager's list without assigning it.
			menuItems = ItemManager.getItemsForKeywords(getActivity(), keywords);
			return menuItems;
		}
	}
	
	/**
	 * Reads the rootId field from the superclass, not populateMenuItems' parameter, and unlocks in
	 * finally even if the read throws. Example: "a, b" splits into "a" and " b", because split
	 * keeps the space.
	 */
	private String[] getKeywords(){
		String keywordString=null;
		final DatabaseService db = DatabaseManager.getMainDatabase();
		try {
			db.lock();
			keywordString = db.getItemExtraProperty(rootId, "FilterKeywords");
			LOG.INSTANCE.d("rootId:" + rootId);
			LOG.INSTANCE.d("have keywords:" + keywordString);
			
			// An empty or whitespace-only value returns null, which sends the caller to the plain
			// menu.
			if(keywordString != null && keywordString.trim().length()>0){
				return keywordString.split(",");
			} else{
				return null;
			}

		} 
		finally {
			db.unlock();
		}
	}
}
