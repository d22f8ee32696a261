package com.zenvevia.amp.lib.base;

import android.app.Activity;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.WebViewManager;

import javax.inject.Inject;

/**
 * Base of the list screens: it owns the activity component, reads the item id and the title from
 * the intent and hands lifecycle and options menu to BaseActivityHelper.
 */
public class AMPListActivity extends ListActivity implements HasActivityComponent {

    @Inject
    ServiceManager serviceManager;
    @Inject
    BaseActivityHelper helper;

    protected ActivityComponent component;
    /**
     * The "Id" extra, 0 when there is none.
     */
    protected int rootId;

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

        rootId = getIntent().getIntExtra("Id", 0);
        String name = getIntent().getStringExtra("Name");
        if (!Utils.isNullOrEmpty(name)) {
            setTitle(name);
        }
    }

    @Override
    public ActivityComponent getComponent() {
        return component;
    }

    /**
     * The header item's HTML content, formatted for a web view the way the screen's item type
     * wants it.
     */
    public static String getHeaderHtml(int id, String data, Activity activity) {
        WebViewManager manager = new WebViewManager(id);
        String header = manager.reformatHtml(data, activity.getIntent().getStringExtra("ItemType"));
        LOG.INSTANCE.d("header:" + header);
        return header;
    }

    public void setupBackground(View view) {
        helper.setupBackground(view, "bgimagepath", "backgroundcolor");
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
