/*
 * Hosts a UrlFragment and replaces the support action bar with a custom view holding a back button
 * and a title, taken from the current item's extra properties when set. getCustomActionBar hands
 * that view to the fragment, which hides or shows it on rotation. As in the page activity,
 * onResume and onPause keep a paused flag that refreshView reads to finish, jump to the first root
 * item, or relaunch with the same extras.
 */
package com.zenvevia.amp.lib.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

/**
 * Activity to show a URL
 */
public class UrlActivity extends AmpFragmentActivity {

    /**
     * Captured after initToolbar; null when the intent had no extras, which makes refreshView a
     * no-op.
     */
    private Bundle intentExtras;
    private boolean onPauseCalled;
    /** The custom action bar (back button and title), which the page hides in landscape. */
    private LinearLayout customActionBar;

    /**
     * The first three are keys of the item's extra properties; CONTENT is the intent extra that
     * supplies the fallback title.
     */
    private static final String BACK_BUTTON = "BackButtonText";
    private static final String BROWSER_TITLE = "BrowserTitleText";
    private static final String HIDE_NAVIGATION_BAR = "HideBrowserNavigationControlBar";
    private static final String CONTENT = "Content";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new UrlFragment());
        initToolbar();
        this.intentExtras = getIntent().getExtras();
    }

    /**
     * Does nothing without a support action bar, leaving customActionBar null. The item comes from
     * the "Id" extra via ItemManager, or from the serialized "Item" extra when that id is 0 or
     * missing. With no item, the defaults are the back string resource as label, the "Content"
     * extra as title and a visible bar.
     */
    private void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Item item;
            int id = getIntent().getIntExtra("Id", 0);
            if (id == 0) {
                item = (Item) getIntent().getSerializableExtra("Item");
            } else {
                item = ItemManager.getItemForId(id);
            }
            boolean hideNavigationBar = false;
            String backText = getString(R.string.back);
            String titleText = getIntent().getStringExtra(CONTENT);
            if (item != null) {
                hideNavigationBar = item.getItemExtraPropertyBool(HIDE_NAVIGATION_BAR, false);
                backText = item.getItemExtraProperty(BACK_BUTTON);
                // An empty value counts as missing, as it does for the title below.
                if (backText == null || backText.isEmpty()) {
                    backText = getString(R.string.back);
                }

                titleText = item.getItemExtraProperty(BROWSER_TITLE);
                if (titleText == null || titleText.isEmpty()) {
                    titleText = getIntent().getStringExtra(CONTENT);
                }
            }
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater inflater = this.getLayoutInflater();
            // Inflated without a parent; setCustomView attaches it to the action bar below.
            View customActionBarView = inflater.inflate(R.layout.toolbar_url , null);
            customActionBar = (LinearLayout) customActionBarView;
            Button btnBack = customActionBarView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(view -> {
                onBackPressed();
            });
            btnBack.setText(backText);
            TextView tvTitle = customActionBarView.findViewById(R.id.tvTitle);
            tvTitle.setText(titleText);
            actionBar.setCustomView(customActionBarView);
            // Read after setCustomView, once the custom view is attached to the Toolbar; zeroing
            // its padding and content insets lets the custom view span the full width.
            Toolbar parent = (Toolbar) customActionBarView.getParent();
            parent.setPadding(0,0,0,0);
            parent.setContentInsetsAbsolute(0, 0);
            if (hideNavigationBar) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
    }

    /**
     * Returns the view built in initToolbar, or null when no support action bar existed.
     */
    public LinearLayout getCustomActionBar() {
        return customActionBar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPauseCalled = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseCalled = true;
    }

    /**
     * Null extras skip the whole check, and getInt yields 0 for a missing "Id". An item with id 0
     * finishes the activity, first starting the first root item with CLEAR_TOP when this is a
     * top-level page; an empty root list would throw on get(0).
     */
    protected void refreshView() {
        if (intentExtras != null) {
            LOG.INSTANCE.d("refreshView called");
            Integer itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);
            if (item.getId() == 0) {
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel) {
                    final List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    Intent intent = navManager.getIntentForItem(rootItems.get(0));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IsTopLevel", true);
                    intent.putExtra("Item", rootItems.get(0));
                    finish();
                    startActivity(intent);
                } else {
                    finish();
                }
            } else if (!onPauseCalled) {
                LOG.INSTANCE.d("onPauseCalled in the view");
                Intent intent = new Intent(this, UrlActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(intentExtras);
                finish();
                startActivity(intent);
            } else {
                LOG.INSTANCE.d("onPauseCalled not in the view");
            }
        }

    }

}
