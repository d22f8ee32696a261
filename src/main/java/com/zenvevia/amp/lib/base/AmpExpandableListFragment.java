package com.zenvevia.amp.lib.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;

import javax.inject.Inject;

/**
 * Base of the screens that show their menu as an expandable list, the counterpart of
 * AmpListFragment: the layout must hold an ExpandableListView with the id android.R.id.list. The
 * arguments are the item's extras; each showing of the screen is logged as a page view.
 */
public class AmpExpandableListFragment extends Fragment {

    @Inject
    protected BillingManager billingManager;
    @Inject
    protected StaticHeaderManager staticHeaderManager;
    @Inject
    protected NavigationManager navManager;

    protected int rootId;
    protected BaseFragmentHelper fragmentHelper;
    protected AnalyticsManager analyticsManager;
    protected AnalyticsHolder analyticsHolder;
    private Item rootItem;
    private ExpandableListView expandableListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        fragmentHelper = new BaseFragmentHelper(this);
        LibraryApplication app = (LibraryApplication) LibraryApplication.context;
        analyticsManager = app.getAnalyticsManager();
        analyticsHolder = app.getAnalyticsHolderClass();

        Bundle args = fragmentHelper.getArgs();
        rootId = args.getInt("Id", 0);
        rootItem = (Item) args.getSerializable("Item");
        setupInAppBilling();
    }

    /**
     * Inflates the subclass's layout and finds its expandable list.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        expandableListView = (ExpandableListView) view.findViewById(android.R.id.list);
        return view;
    }

    /**
     * The activity's extras are copied into the arguments, replacing arguments with the same key.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle extras = getActivity().getIntent().getExtras();
        if (getArguments() != null && extras != null) {
            getArguments().putAll(extras);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        expandableListView = null;
    }

    public ExpandableListView getExpandableListView() {
        return expandableListView;
    }

    /**
     * The "Item" argument, or else the item of the "Id" argument.
     */
    public Item getRootItem() {
        if (rootItem == null) {
            rootItem = ItemManager.getItemForId(rootId);
        }
        return rootItem;
    }

    public void setupBackground(View view) {
        fragmentHelper.setupBackground(view, "bgimagepath", "backgroundcolor");
    }

    /**
     * The "separatorcolor" argument, or else the app-domain setting, gives a 1px divider; without
     * either the divider_height and menu_divider_color resources decide.
     */
    public void setupDivider(ListView listView) {
        String separatorColor = fragmentHelper.getArgs().getString("separatorcolor");
        if (separatorColor == null || separatorColor.trim().length() == 0) {
            separatorColor = LibraryApplication.getAppDomainSetting("separatorcolor");
        }
        if (separatorColor != null && separatorColor.trim().length() > 0) {
            listView.setDivider(new ColorDrawable(ColorService.getColorInt(separatorColor)));
            listView.setDividerHeight(1);
        } else {
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.menu_divider_color)));
            listView.setDividerHeight(Integer.parseInt(getString(R.string.divider_height)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle args = fragmentHelper.getArgs();
        String name = args.getString("Name");
        analyticsManager.logPageView(getActivity(), name, args.getString("ItemType"));
        analyticsHolder.onCreateActivity(name);
        analyticsHolder.onResumeActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        analyticsManager.logEndPageView(fragmentHelper.getArgs().getString("Name"));
        analyticsHolder.onPauseActivity();
    }

    /**
     * With in-app purchases on, a completed purchase redraws the list so it shows what was bought.
     */
    private void setupInAppBilling() {
        if (LibraryApplication.getAppDomainSettingBoolean("purchasesenabled", false)) {
            billingManager.setPurchaseListener(purchase -> {
                ExpandableListAdapter adapter = expandableListView != null ? expandableListView.getExpandableListAdapter() : null;
                if (adapter instanceof BaseExpandableListAdapter) {
                    ((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
                }
            });
        }
    }
}
