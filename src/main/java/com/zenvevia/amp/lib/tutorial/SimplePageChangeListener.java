package com.zenvevia.amp.lib.tutorial;

import android.support.v4.view.ViewPager;

/**
 * A page change listener that overrides only the callbacks it needs.
 */
public class SimplePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
}
