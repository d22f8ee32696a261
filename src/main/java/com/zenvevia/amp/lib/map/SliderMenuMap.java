package com.zenvevia.amp.lib.map;

import android.app.Activity;
import android.view.View;

import com.zenvevia.amp.lib.locations.LocationInfoManager.SliderItem;

import java.util.Map;

/**
 * A map that shows a slider menu of location categories: the menu asks it for its items and
 * shows or hides each category's locations.
 */
public interface SliderMenuMap {

    Map<Integer, SliderItem> getSliderItems();

    void setupSliderItemOverlays();

    void setupSliderMapListener();

    View getSliderMenuView();

    void showLocationsForSliderItem(int id);

    void hideLocationsForSliderItem(int id);

    void showAllSliderLocations();

    int getMapId();

    Activity getMapActivity();
}
