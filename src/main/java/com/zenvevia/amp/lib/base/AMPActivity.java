package com.zenvevia.amp.lib.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.Utils;

import javax.inject.Inject;

/**
 * Base of the screens that lay themselves out: it owns the activity component, titles the screen
 * from the "Name" extra, shows the back arrow and hands lifecycle and options menu to
 * BaseActivityHelper.
 */
public class AMPActivity extends AppCompatActivity implements HasActivityComponent {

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

        String name = getIntent().getStringExtra("Name");
        if (!Utils.isNullOrEmpty(name)) {
            setTitle(name);
        }
        AppStyler.setDisplayHomeAsUpEnabled(this, true);
    }

    @Override
    public ActivityComponent getComponent() {
        return component;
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
    protected void onDestroy() {
        super.onDestroy();
        helper.onDestroy();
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
