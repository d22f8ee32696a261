/*
 * Hosts a SubscribeFragment and, when its view is refreshed, decides from the launching intent's
 * "Id" extra whether to leave, restart itself, or open the first root item. onResume and onPause
 * keep onPauseCalled current, and refreshView reads it to restart only while the activity is in
 * the foreground. onPause also starts beacons when the shared InitBeaconToggle reports them
 * uninitialized. A location permission result stores a consent flag in the "gdpr" preferences,
 * then asks the fragment to rebuild its general settings.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.beacon.InitBeaconToggle;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class SubscribeActivity extends AmpFragmentActivity {

    private SubscribeFragment mFragment;
    /**
     * False from onResume until onPause, true after it, and false before the first onResume.
     */
    private boolean onPauseCalled;
    /**
     * Holds the launching intent's extras, not a restore bundle. Each instance keeps its own.
     */
    private Bundle intentExtras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment is created first because super.onCreate takes it as an argument.
        mFragment = new SubscribeFragment();
        super.onCreate(savedInstanceState, mFragment);
        // Null when the intent carries no extras, and then refreshView does nothing.
        this.intentExtras = getIntent().getExtras();
    }

    @Override
    public boolean onSearchRequested() {
        LOG.INSTANCE.d("onSearchRequested()");
        return super.onSearchRequested();
    }

    @Override
    public void onBackPressed() {
        this.finish();
        // && binds tighter than ||, so the main screen opens when the fragment was not opened from
        // the menu, or whenever this activity is the task root.
        if (mFragment != null && !mFragment.fromMenu || this.isTaskRoot()) {
            startActivity(getMainIntent());
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        onPauseCalled = false;
    }

    @Override
    protected void onPause(){
        super.onPause();
        onPauseCalled = true;
        // Beacons are marked initialized right after starting, so later pauses skip this step.
        if(!InitBeaconToggle.getInstance().getBeaconInitialized()) {
            initBeacons(); // Init Beacons if this hasn't already happened
            InitBeaconToggle.getInstance().setBeaconsInitialized(true);
        }
    }

    @Override
    protected void refreshView() {
        if( intentExtras != null) {
            LOG.INSTANCE.d("refreshView called");
            // getInt returns 0 when the key is absent.
            final int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            final Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);
            // An item id of 0 means no real item was found: top-level screens jump to the first
            // root item, and others just close.
            if (item.getId() == 0) {
                final boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel) {
                    final List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    final Intent intent = navManager.getIntentForItem(rootItems.get(0));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IsTopLevel", true);
                    intent.putExtra("Item", (Serializable) rootItems.get(0));
                    finish();
                    startActivity(intent);
                } else {
                    finish();
                }
            } else {
                // The restart copies the extras into a new SubscribeActivity and finishes this
                // one. It happens only while the activity is in the foreground.
                if(!onPauseCalled) {
                    LOG.INSTANCE.d("onPauseCalled in the view");
                    final Intent intent = new Intent(this, SubscribeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(intentExtras);
                    finish();

                    startActivity(intent);
                }
                else {
                    LOG.INSTANCE.d("onPauseCalled not in the view");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch(requestCode) {
            case LoadingActivity.LOCATION_PERMISSION_REQUEST_CODE:
                // Consent is true only when at least one result came back and the first was
                // granted. A denial or an empty result array stores false.
                getSharedPreferences("gdpr", MODE_PRIVATE).edit().putBoolean("gdprConsent", grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED).apply();
                mFragment.generateGeneralSettings();
                break;
        }
    }


}
