package com.zenvevia.amp.lib.menu;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a MenuSettings either from the app-wide domain settings or from one menu item's extra
 * properties. A key that is missing or holds only whitespace leaves that field at its default.
 */
public class MenuFormatter
{
	//Private Members
	private Item menuItem;
	
	//Constructors
	public MenuFormatter(Item menuItem)
	{
		super();
		this.menuItem = menuItem;
	}
	
	//Public Methods
	/**
	 * Generates the MenuSettings object from the app level domain file
	 * @return the menu settings
	 */
	public MenuSettings getGlobalSettings()
	{
		// Integer values below are parsed from the trimmed string, so " 44" reads as 44. A value
		// such as "abc" throws NumberFormatException out of this method, and any settings not yet
		// applied are lost.
		Map<String, String> localBaseDomainSettings = LibraryApplication.getAppDomainSettings();
		
		//Initialize menu settings
		MenuSettings settings = new MenuSettings();
		
		//Cell Background Image
		final String cellBackgroundImage = "cellbackgroundimage";
		{	
			String value = localBaseDomainSettings.get(cellBackgroundImage);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenBkgImagePath(value);
			}
		}
		
		//Selected Cell Background Image (only when a cell background image is set)
		final String selectedCellBackgroundImage = "selectedcellbackgroundimage";
		{	
			// The selected image is only considered when the plain cell background image is
			// non-blank. The selected value itself is stored unchecked, so it may be null or
			// blank.
			String value = localBaseDomainSettings.get(cellBackgroundImage);
			if (value != null && value.trim().length() > 0)
			{
				String selectedValue = localBaseDomainSettings.get(selectedCellBackgroundImage);
				settings.setChildrenSelectedBkgImagePath(selectedValue);
			}
		}		

		//Cell Text Color
		final String cellTextColor = "celltextcolor";
		{
			String value = localBaseDomainSettings.get(cellTextColor);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenTextColor(ColorService.getColorInt(value));
			}
		}
		
		//Cell Background Color
		final String cellBackgroundColor = "cellbackgroundcolor";
		{
			String value = localBaseDomainSettings.get(cellBackgroundColor);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenBkgColor(ColorService.getColorInt(value));
			}
		}
		
		//Selected Cell Background Color
		final String selectedCellBackgroundColor = "selectedcellbackgroundcolor";
		{
			String value = localBaseDomainSettings.get(selectedCellBackgroundColor);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenSelectedBkgColor(ColorService.getColorInt(value));
			}
		}

		//Cell Row Height
		final String cellRowHeight = "rowheight";
		{
			String value = localBaseDomainSettings.get(cellRowHeight);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenRowHeight(Integer.parseInt(value.trim()));
			}
		}
		
		//Icon Width
		final String iconWidth = "menuiconwidth";
		{
			String value = localBaseDomainSettings.get(iconWidth);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenMenuIconWidth(Integer.parseInt(value.trim()));
			}
		}
		
		//Icon Height
		final String iconHeight = "menuiconheight";
		{
			String value = localBaseDomainSettings.get(iconHeight);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenMenuIconHeight(Integer.parseInt(value.trim()));
			}
		}
		
		//Icon Mode
		final String iconMode = "menuiconmode";
		{
			String value = localBaseDomainSettings.get(iconMode);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenMenuIconMode(value);
			}
		}
		
		//Icon X Padding
		final String iconXPadding = "menuiconxpadding";
		{
			String value = localBaseDomainSettings.get(iconXPadding);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenMenuIconXPadding(Integer.parseInt(value.trim()));
			}
		}
		
		//Icon Y Padding
		final String iconYPadding = "menuiconypadding";
		{
			String value = localBaseDomainSettings.get(iconYPadding);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenMenuIconYPadding(Integer.parseInt(value.trim()));
			}
		}
		
		//Disclosure Indicator
		final String discloureIndicator = "disclosureurl";
		{
			String value = localBaseDomainSettings.get(discloureIndicator);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenDiscInd(value);
			}
		}
		//Disclosure Icon Width
		final String disclosureIconWidth = "disclosureiconwidth";
		{
			String value = localBaseDomainSettings.get(disclosureIconWidth);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenDiscWidth(Integer.parseInt(value.trim()));
			}
		}
		//Cell Type
		final String cellType = "celltype";
		{
			String value = localBaseDomainSettings.get(cellType);
			if (value != null && value.trim().length() > 0)
			{
				settings.setCellType(value);
			}
		}
		return settings;
	}
	
	/**
	 * Generates the MenuSettings object from the Item's extra properties
	 * @return the menu settings
	 */
	public MenuSettings getMenuSettings()
	{
		//Initialize menu settings
		MenuSettings settings = new MenuSettings();
		
		// Without an item there is nothing to read, so all defaults are returned.
		if (this.menuItem == null)
		{
			return settings;
		}
		
		Map<String, String> extraProperties = this.menuItem.getItemExtraProps();
		
        // A null or empty in-memory map falls back to the properties stored in the main database
        // for this item id.
        if ((extraProperties == null || extraProperties.size() == 0))
        {
        	extraProperties = getItemExtraProperties(this.menuItem.getId());
        }
		
		//Cell Background Image
		final String cellBackgroundImage = "childrencellbackgroundimage";
		{	
			String value = extraProperties.get(cellBackgroundImage);
			
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenBkgImagePath(value);
			}
		}
		//Selected Cell Background Image (only when a cell background image is set)
		final String selectedCellBackgroundImage = "childrenselectedcellbackgroundimage";
		{	
			String value = extraProperties.get(cellBackgroundImage);
			
			if (value != null && value.trim().length() > 0)
			{
				String selectedValue = extraProperties.get(selectedCellBackgroundImage);
				settings.setChildrenSelectedBkgImagePath(selectedValue);
			}
		}		

		//Cell Text Color
		final String cellTextColor = "childrencelltextcolor";
		{
			String value = extraProperties.get(cellTextColor);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenTextColor(ColorService.getColorInt(value));
			}
		}
		
		//Cell Background Color
		final String cellBackgroundColor = "childrencellbackgroundcolor";
		{
			String value = extraProperties.get(cellBackgroundColor);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenBkgColor(ColorService.getColorInt(value));
			}
		}
		
		//Selected Cell Background Color
		final String selectedCellBackgroundColor = "childrenselectedcellbackgroundcolor";
		{
			String value = extraProperties.get(selectedCellBackgroundColor);
			
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenSelectedBkgColor(ColorService.getColorInt(value));
			}
		}

		//Cell Row Height
		final String cellRowHeight = "childrenrowheight";
		{
			String value = extraProperties.get(cellRowHeight);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenRowHeight(Integer.parseInt(value.trim()));
			}
		}
		
		//Disclosure Indicator
		final String discloureIndicator = "childrendisclosureurl";
		{
			String value = extraProperties.get(discloureIndicator);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenDiscInd(value);
			}
		}
		//Cell Type
		final String cellType = "celltype";
		{
			String value = extraProperties.get(cellType);
			if (value != null && value.trim().length() > 0)
			{
				settings.setCellType(value);
			}
		}
		
		//Icon Width
		final String iconWidth = "menuiconwidth";
		{
			String value = extraProperties.get(iconWidth);
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenMenuIconWidth(Integer.parseInt(value.trim()));
			}
		}
		
		//Icon Height
		final String iconHeight = "menuiconheight";
		{
			String value = extraProperties.get(iconHeight);
			
			if (value != null && value.trim().length() > 0)
			{
				settings.setChildrenMenuIconHeight(Integer.parseInt(value.trim()));
			}
		}

		//Use Fixed Width Image Cells
		final String useFixedWidthImageCells = "usefixedwidthimagecells";
		{
			String value = extraProperties.get(useFixedWidthImageCells);
			
			// Only the text "true", in any letter case, turns the flag on. Any other value, or a
			// missing one, leaves it false.
			if (Utils.isNullOrEmpty(value) == false && value.equalsIgnoreCase("true") == true)
			{
				settings.setUseFixedWidthImageCells(true);
			}
		}		
		
		return settings;
	}
	
	//PRIVATE
	private Map<String, String> getItemExtraProperties(int itemID)
	{
		// Holds the database lock only for the duration of the query. The finally block releases
		// it even when the query throws.
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		Map<String, String> val = new HashMap<String, String>();
		try
		{
			dbService.lock();
			val = dbService.getItemExtraProperties(itemID);	
		}
		finally
		{
			dbService.unlock();
		}
		
		return val;
	}
	
	//Classes
	public static class MenuSettings
	{
		/**
		 * Sentinel for int fields that were never configured. Only the seven fields assigned in
		 * the constructor start at this value. The icon X and Y paddings start at 0, and the
		 * String fields start at null. A configured value of -124 reads the same as unset.
		 */
		public final static int NOT_SET = -124;
		private int childrenTextColor;
		private int childrenBkgColor;
		private String childrenBkgImagePath;
		private int childrenSelectedBkgColor;
		private String childrenSelectedBkgImagePath;
		private int childrenRowHeight;
		private String childrenDiscInd;
		private int childrenDiscWidth;
		private String cellType;
		private int childrenMenuIconWidth;
		private int childrenMenuIconHeight;
		private String childrenMenuIconMode;
		private int childrenMenuIconXPadding;
		private int childrenMenuIconYPadding;
		/**
		 * The only boolean setting. It is never set from the global settings, only from an item's
		 * properties.
		 */
		private boolean useFixedWidthImageCells = false;
		
		public MenuSettings()
		{
			childrenTextColor = NOT_SET;
			childrenBkgColor = NOT_SET;
			childrenSelectedBkgColor = NOT_SET;
			childrenRowHeight = NOT_SET;
			childrenDiscWidth = NOT_SET;
			childrenMenuIconWidth = NOT_SET;
			childrenMenuIconHeight = NOT_SET;
		}
		/**
		 * @return the childrenTextColor
		 */
		public int getChildrenTextColor()
		{
			return childrenTextColor;
		}
		/**
		 * @param childrenTextColor the childrenTextColor to set
		 */
		public void setChildrenTextColor(int childrenTextColor)
		{
			this.childrenTextColor = childrenTextColor;
		}
		/**
		 * @return the childrenBkgColor
		 */
		public int getChildrenBkgColor()
		{
			return childrenBkgColor;
		}
		/**
		 * @param childrenBkgColor the childrenBkgColor to set
		 */
		public void setChildrenBkgColor(int childrenBkgColor)
		{
			this.childrenBkgColor = childrenBkgColor;
		}
		/**
		 * @return the childrenRowHeight
		 */
		public int getChildrenRowHeight()
		{
			return childrenRowHeight;
		}
		/**
		 * @return the childrenDiscWidth
		 */
		public int getChildrenDiscWidth()
		{
			return childrenDiscWidth;
		}
		/**
		 * @return the childrenMenuIconWidth
		 */
		public int getChildrenMenuIconWidth()
		{
			return childrenMenuIconWidth;
		}
		
		/**
		 * @return the childrenMenuIconHeight
		 */
		public int getChildrenMenuIconHeight()
		{
			return childrenMenuIconHeight;
		}
		
		/**
		 * @return the childrenMenuIconXPadding
		 */
		public int getChildrenMenuIconXPadding()
		{
			return childrenMenuIconXPadding;
		}
		/**
		 * @return the childrenMenuIconYPadding
		 */
		public int getChildrenMenuIconYPadding()
		{
			return childrenMenuIconYPadding;
		}

		/**
		 * @param childrenRowHeight the childrenRowHeight to set
		 */
		public void setChildrenRowHeight(int childrenRowHeight)
		{
			this.childrenRowHeight = childrenRowHeight;
		}

		/**
		 * @return the childrenDiscInd
		 */
		public String getChildrenDiscInd()
		{
			return childrenDiscInd;
		}
		/**
		 * @param childrenDiscInd the childrenDiscInd to set
		 */
		public void setChildrenDiscInd(String childrenDiscInd)
		{
			this.childrenDiscInd = childrenDiscInd;
		}
		/**
		 * @param childrenDiscWidth the childrenDiscWidth to set
		 */
		public void setChildrenDiscWidth(int childrenDiscWidth)
		{
			this.childrenDiscWidth = childrenDiscWidth;
		}
		/**
		 * @param childrenMenuIconWidth the childrenMenuIconWidth to set
		 */
		public void setChildrenMenuIconWidth(int childrenMenuIconWidth)
		{
			this.childrenMenuIconWidth = childrenMenuIconWidth;
		}
		/**
		 * @param childrenMenuIconHeight the childrenMenuIconHeight to set
		 */
		public void setChildrenMenuIconHeight(int childrenMenuIconHeight)
		{
			this.childrenMenuIconHeight = childrenMenuIconHeight;
		}
		/**
		 * @param childrenMenuIconXPadding the childrenMenuIconXPadding to set
		 */
		public void setChildrenMenuIconXPadding(int childrenMenuIconXPadding)
		{
			this.childrenMenuIconXPadding = childrenMenuIconXPadding;
		}
		/**
		 * @param childrenMenuIconYPadding the childrenMenuIconYPadding to set
		 */
		public void setChildrenMenuIconYPadding(int childrenMenuIconYPadding)
		{
			this.childrenMenuIconYPadding = childrenMenuIconYPadding;
		}
		/**
		 * @return the cellType
		 */
		public String getCellType()
		{
			return cellType;
		}
		
		/**
		 * @param cellType the cellType to set
		 */
		public void setCellType(String cellType)
		{
			this.cellType = cellType;
		}
		
		
		/**
		 * @return the childrenBkgImagePath
		 */
		public String getChildrenBkgImagePath()
		{
			return childrenBkgImagePath;
		}
		/**
		 * @param childrenBkgImagePath the childrenBkgImagePath to set
		 */
		public void setChildrenBkgImagePath(String childrenBkgImagePath)
		{
			this.childrenBkgImagePath = childrenBkgImagePath;
		}
		
		/**
		 * @return the childrenMenuIconMode
		 */
		public String getChildrenMenuIconMode()
		{
			return childrenMenuIconMode;
		}
		
		/**
		 * @param childrenMenuIconMode the childrenMenuIconMode to set
		 */
		public void setChildrenMenuIconMode(String childrenMenuIconMode)
		{
			this.childrenMenuIconMode = childrenMenuIconMode;
		}
		/**
		 * (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString()
		{
			return "MenuSettings [childrenTextColor=" + childrenTextColor + ", childrenBkgColor=" + childrenBkgColor + ", childrenSelectedBkgColor=" + childrenSelectedBkgColor + ", childrenRowHeight=" + childrenRowHeight + ", childrenDiscInd=" + childrenDiscInd + ", cellType=" + cellType + ", childrenDiscWidth=" + childrenDiscWidth + ", childrenMenuIconWidth=" + childrenMenuIconWidth + ", childrenBkgImagePath=" + childrenBkgImagePath + ", childrenSelectedBkgImagePath=" + childrenSelectedBkgImagePath + ", childrenMenuIconHeight=" + childrenMenuIconHeight + ",childrenMenuIconMode=" + childrenMenuIconMode + ",childrenMenuIconXPadding=" + childrenMenuIconXPadding + ",childrenMenuIconYPadding=" + childrenMenuIconYPadding + ", useFixedWidthImageCells = " + useFixedWidthImageCells + "]";
		}
		
		/**
		 * @return the childrenSelectedBkgColor
		 */
		public int getChildrenSelectedBkgColor()
		{
			return childrenSelectedBkgColor;
		}
		
		/**
		 * @param childrenSelectedBkgColor the childrenSelectedBkgColor to set
		 */
		public void setChildrenSelectedBkgColor(int childrenSelectedBkgColor)
		{
			this.childrenSelectedBkgColor = childrenSelectedBkgColor;
		}
		
		/**
		 * @return the childrenSelectedBkgImagePath
		 */
		public String getChildrenSelectedBkgImagePath()
		{
			return childrenSelectedBkgImagePath;
		}
		
		/**
		 * @param childrenSelectedBkgImagePath the childrenSelectedBkgImagePath to set
		 */
		public void setChildrenSelectedBkgImagePath(String childrenSelectedBkgImagePath)
		{
			this.childrenSelectedBkgImagePath = childrenSelectedBkgImagePath;
		}
		
		/**
		 * @return the useFixedWidthImageCells
		 */
		public boolean useFixedWidthImageCells()
		{
			return useFixedWidthImageCells;
		}
		
		/**
		 * @param useFixedWidthImageCells the useFixedWidthImageCells to set
		 */
		public void setUseFixedWidthImageCells(boolean useFixedWidthImageCells)
		{
			this.useFixedWidthImageCells = useFixedWidthImageCells;
		}
	}

}
