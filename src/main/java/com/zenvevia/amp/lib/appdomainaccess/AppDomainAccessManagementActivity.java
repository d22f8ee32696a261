/*
 * Lists child app domains stored on disk with their sizes and lets the user delete them.
 * AppDomainAccessUtils.getChildApps builds the list, and AppListAdapter renders it. The options
 * menu item toggles edit mode, which shows row checkboxes and adds a delete button as the list
 * header. Checking rows fills mAppsToDelete, and updateDeleteCount keeps the button's label and
 * enabled state in step with it. Confirming deletion removes each selected domain, clears the
 * selection and rebuilds the list from disk.
 */
package com.zenvevia.amp.lib.appdomainaccess;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.schedule.EventService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AppDomainAccessManagementActivity extends AmpFragmentActivity {

    public static final String SETTINGS_ADS_APP_MANAGEMENT_ENABLED = "EnableAppDomainAccessManagement";
    protected ListView mChildAppListView;
    @Inject
    protected EventService eventManager;
    /**
     * Replaced by a new list on each loadChildren, so the adapter must be rebuilt afterwards to
     * see it.
     */
    protected List<ChildApp> mChildAppList = new ArrayList<>();

    /**
     * Apps checked in edit mode, kept free of duplicates by addAppToDelete. It is cleared on
     * leaving edit mode and after a confirmed delete.
     */
    protected List<ChildApp> mAppsToDelete = new ArrayList<>();

    private AppListAdapter mAdapter;

    private boolean mIsEditing = false;
    private Menu mOptionsMenu;
    private Button appDeleteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before loadChildren, which passes eventManager on to name the child
        // apps.
        getComponent().inject(this);
        setContentView(R.layout.activity_app_management);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mChildAppListView = findViewById(R.id.child_app_list);

        // list colors
        mChildAppListView.setBackgroundColor(ColorService.getColorInt(LibraryApplication.getAppDomainSetting("BackgroundColor", "255,255,255,1.0")));

        // empty text view colors
        TextView emptyView = findViewById(R.id.child_list_empty_view);
        // The empty view gets the same background as the list, falling back to opaque white when
        // the domain sets no BackgroundColor.
        emptyView.setBackgroundColor(ColorService.getColorInt(LibraryApplication.getAppDomainSetting("BackgroundColor", "255,255,255,1.0")));
        mChildAppListView.setEmptyView(emptyView);

        // delete button
        appDeleteButton = new Button(this);
        // The button is built in code and only attached, as a list header, while editing.
        appDeleteButton.setTextColor(Color.RED);
        appDeleteButton.setBackground(null);
        appDeleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteSelectedApps();

            }
        });

        // This must follow the button's creation, since it writes to appDeleteButton. It gives the
        // button its disabled, zero-count label before it is first shown.
        updateDeleteCount();

        loadChildren();

        // Runs after loadChildren because the adapter takes the list object that loadChildren
        // assigns.
        loadList();
    }

    private void loadChildren() {
        mChildAppList = AppDomainAccessUtils.getChildApps(this, eventManager);
    }

    private void loadList() {
        mAdapter = new AppListAdapter(this, R.layout.cell_child_app, mChildAppList, mIsEditing);
        mChildAppListView.setAdapter(mAdapter);
    }

    /**
     * The contains check keeps a row from being added twice. The label is refreshed either way.
     */
    private void addAppToDelete(ChildApp item) {
        if (!mAppsToDelete.contains(item)) {
            mAppsToDelete.add(item);
        }
        updateDeleteCount();
    }

    private void removeAppToDelete(ChildApp item) {
        if (mAppsToDelete.contains(item)) {
            mAppsToDelete.remove(item);
        }
        updateDeleteCount();
    }

    private void updateDeleteCount() {

        // With one or more selected, the button is enabled in red; with none, it is disabled in
        // light gray.
        if (mAppsToDelete.size() > 0) {
            appDeleteButton.setEnabled(true);
            appDeleteButton.setTextColor(Color.RED);
        }else {
            appDeleteButton.setEnabled(false);
            appDeleteButton.setTextColor(Color.LTGRAY);
        }

        // The plural form is picked by the count and then formatted with the same count. For
        // example, 3 selected uses the plural entry for 3 with 3 inserted.
        String text = getResources().getQuantityString(R.plurals.app_management_delete_app_header, mAppsToDelete.size());

        appDeleteButton.setText(String.format(text, mAppsToDelete.size()));
    }

    private void deleteSelectedApps() {

        showDialog(getResources().getString(R.string.app_management_delete_title),
                getResources().getString(R.string.app_management_delete_message_mothership),
                getResources().getString(R.string.app_management_delete_yes),
                (dialog, which) -> {
                    // The result of deleteChildApp is not checked; the refresh below rebuilds the
                    // list from what is left on disk.
                    for (ChildApp child : mAppsToDelete) {
                        AppDomainAccessUtils.deleteChildApp(child.getAppDomainId());

                    }

                    // The selection is cleared before reloading so the rebuilt rows don't re-check
                    // apps that no longer appear.
                    mAppsToDelete.clear();
                    updateDeleteCount();

                    // refresh
                    loadChildren();
                    // The new adapter gets the current mIsEditing, so checkboxes stay visible if
                    // the user is still in edit mode.
                    loadList();
                },
                getResources().getString(R.string.app_management_delete_no), (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    public void showDialog(String title, String message, String positiveButton, DialogInterface.OnClickListener positiveListener,
                           String negativeButton, DialogInterface.OnClickListener negativeListener) {

        // Unlike the launch activity's dialog, this one stays cancelable, so back simply dismisses
        // it without deleting.
        if (!isFinishing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(positiveButton, positiveListener)
                    .setNegativeButton(negativeButton, negativeListener);

            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The menu is kept so onOptionsItemSelected can find the item again and retitle it.
        mOptionsMenu = menu;

        MenuItem menuItem = menu.add(0, R.id.app_management_menu, 1, R.string.app_management_edit);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.app_management_menu) {
            MenuItem menuItem = mOptionsMenu.findItem(R.id.app_management_menu);

            // Branches on the old mode; the flag is flipped only after the branch. Leaving edit
            // mode clears the selection, hides checkboxes and removes the header. Entering it
            // shows checkboxes and adds the header.
            if (mIsEditing) {
                menuItem.setTitle(getResources().getString(R.string.app_management_edit));

                mAppsToDelete.clear();
                updateDeleteCount();

                mAdapter.setShowCheckboxes(false);
                mAdapter.notifyDataSetChanged();
                mChildAppListView.removeHeaderView(appDeleteButton);
            }else {
                menuItem.setTitle(getResources().getString(R.string.app_management_done));
                mAdapter.setShowCheckboxes(true);
                mAdapter.notifyDataSetChanged();
                mChildAppListView.addHeaderView(appDeleteButton);
            }

            mIsEditing = !mIsEditing;
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class so rows can call addAppToDelete and removeAppToDelete and read mAppsToDelete
     * directly.
     */
    public class AppListAdapter extends ArrayAdapter<ChildApp> {

        private boolean showCheckboxes = false;

        public AppListAdapter(@NonNull Context context, @LayoutRes int resource, List<ChildApp> objects, boolean showCheckboxes) {
            super(context, resource, objects);
            this.showCheckboxes = showCheckboxes;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Inflating with a null parent means the cell's root layout parameters are not
                // applied from the list.
                convertView = inflater.inflate(R.layout.cell_child_app, null);
            }

            AdapterFormatter formatter = new AdapterFormatter();
            formatter.init(null);

            final ChildApp child = getItem(position);

            // A null item returns the view unchanged, without colors or a checkbox listener.
            if (child == null) return convertView;

            convertView.setBackgroundColor(formatter.getBkgColor(null));

            TextView textView = convertView.findViewById(R.id.child_app_name);
            TextView subtitleTextView = convertView.findViewById(R.id.child_app_size);

            // The text views are null-checked, so a cell layout without them still renders.
            if (textView != null) {
                textView.setText(child.appName);
                textView.setTextColor(formatter.getTextColor(null));
            }

            if (subtitleTextView != null) {
                subtitleTextView.setText(child.appSize);
                subtitleTextView.setTextColor(formatter.getTextColor(null));
            }

            CheckBox checkbox = convertView.findViewById(R.id.child_app_checkbox);
            // The listener is replaced before setChecked below, so a recycled row never updates
            // the selection of the app it showed before. The new listener may fire for this row's
            // child, but only with the state it already has, or to remove it when not editing.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        addAppToDelete(child);
                    }else {
                        removeAppToDelete(child);
                    }
                }
            });

            // GONE also drops the checkbox from layout, so the text fills the row outside edit
            // mode.
            checkbox.setVisibility(showCheckboxes ? View.VISIBLE : View.GONE);
            if (!showCheckboxes) {
                checkbox.setChecked(false);

            } else {
                // Recycled views keep their last checked state, so it is restored from
                // mAppsToDelete for this row's app.
                checkbox.setChecked(mAppsToDelete.contains(child));
            }

            return convertView;
        }

        /**
         * Callers must follow this with notifyDataSetChanged for the visible rows to redraw.
         */
        public void setShowCheckboxes(boolean showCheckboxes) {

            this.showCheckboxes = showCheckboxes;
        }
    }

}
