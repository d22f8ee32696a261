/*
 * String keys for app-wide display settings such as colors, row heights, the menu icon width and a
 * schedule end-of-day offset; each constant's value is the key text.
 */
package com.zenvevia.amp.lib.constant;

public class AppDomainSettings {
	public static final String MENU_ICON_WIDTH = "MenuIconWidth";
	public static final String SEPARATOR_COLOR = "SeparatorColor";
	public static final String BACKGROUND_COLOR = "BackgroundColor";
	/**
	 * The constant name carries an extra suffix that the key text does not.
	 */
	public static final String TITLE_BAR_BACK_BUTTON_FONT_COLOR_ADS = "TitleBarBackButtonFontColor";	
	public static final String CHILDREN_CELL_BACKGROUND_COLOR = "ChildrenCellBackgroundColor";
	public static final String CHILDREN_CELL_TEXT_COLOR = "ChildrenCellTextColor";
	public static final String CHILDREN_ROW_HEIGHT = "ChildrenRowHeight";
	public static final String TIME_LINE_COLOR = "TimeLineColor";
	public static final String SCHEDULE_END_OF_DAY_OFFSET = "ScheduleEndOfDayOffset";
}
