package com.zenvevia.amp.lib.menu;

/**
 * State shared by the screens shown in toggle menu tabs: how many options menu entries a tab has
 * added (reset when a filter dialog closes) and whether the schedule runs inside daily tabs.
 */
public class ToggleMenuMenu {

    private static final ToggleMenuMenu INSTANCE = new ToggleMenuMenu();

    private int menuCount;
    private boolean inDailyTabs;

    private ToggleMenuMenu() {
    }

    public static ToggleMenuMenu getInstance() {
        return INSTANCE;
    }

    public void setMenuCount(int menuCount) {
        this.menuCount = menuCount;
    }

    public boolean getInDailyTabs() {
        return inDailyTabs;
    }

    public void setInDailyTabs(boolean inDailyTabs) {
        this.inDailyTabs = inDailyTabs;
    }
}
