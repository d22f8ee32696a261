package com.zenvevia.amp.lib.filter.model;

/**
 * One choice of a filter list: the text shown and whether it is checked. The dialogs change
 * selected in place.
 */
public class FilterItem {
    public String name;
    public boolean selected;

    public FilterItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    @Override
    public String toString() {
        return name;
    }
}
