package com.zenvevia.amp.lib.base;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;

import javax.inject.Inject;

/**
 * Base of the screens built on an expandable list: it owns the activity component and hands
 * lifecycle and options menu to BaseActivityHelper.
 */
public class AMPExpandableListActivity extends ExpandableListActivity implements HasActivityComponent {

    @Inject
    BaseActivityHelper helper;

    protected ActivityComponent component;

    /**
     * The component is stored before injection, because the helper's constructor asks this
     * activity for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        component = ((HasApplicationComponent) LibraryApplication.context).provideActivityComponent(this);
        component.inject(this);
        super.onCreate(savedInstanceState);
        helper.onCreate();
    }

    @Override
    public ActivityComponent getComponent() {
        return component;
    }

    @Override
    protected void onStart() {
        super.onStart();
        helper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        helper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        helper.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        helper.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return helper.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
