/*
 * Shows an item's detail screen: a headline image, the item's name, a like checkbox and two tabs
 * that swap a schedule or an about fragment into the container. Liking is kept in UserRepository
 * per item id. A running likes count, seeded from the item's likecount extra property, is pushed
 * to whichever LikesListener has subscribed. The schedule fragment gets this fragment as its
 * target so it can subscribe when attached. Tab text and background colors come from the item's
 * extra properties, then app domain settings, then built-in colors.
 */
package com.zenvevia.amp.isc_library.schedule;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zenvevia.amp.isc_library.R;
import com.zenvevia.amp.isc_library.repository.UserRepository;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.uielements.AmpTextView;
import com.bumptech.glide.Glide;

public class CustomEventFragment extends AmpFragment implements LikesHolder {

    /**
     * The order sets tab positions: index 0 is the schedule tab and index 1 the about tab, which
     * is what the position checks in the tab listener rely on.
     */
    private final int[] TABS = {R.string.schedule, R.string.about};

    private Item item;

    private ImageView headlineImage;
    private AmpTextView title;
    private CheckBox star;
    private TabLayout tabs;
    private LikesListener likesListener;
    /**
     * Running count shown to listeners; it starts from the item's stored likecount and moves by
     * one on each star toggle, without being written back to the item.
     */
    private int likesCount;
    private UserRepository userRepository;

    /**
     * The arguments start empty; onCreate reads the item under the key "Item", so the view setup
     * needs that entry added to this bundle before the fragment is created.
     */
    public static CustomEventFragment newInstance() {
        final Bundle args = new Bundle();

        final CustomEventFragment fragment = new CustomEventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            item = (Item) getArguments().get("Item");
            likesCount = getLikesCount();
        }
        userRepository = new UserRepository(PreferenceManager.getDefaultSharedPreferences(getContext()));
    }

    /**
     * An absent or empty likecount counts as 0; any other value must be a decimal integer such as
     * "12", which gives 12, because Integer.parseInt throws NumberFormatException otherwise.
     */
    private int getLikesCount() {
        final String likecount = item.getItemExtraProperty("likecount");

        return TextUtils.isEmpty(likecount) ? 0 : Integer.parseInt(likecount);
    }

    @Override
    public void subscribeOnLikesUpdate(@Nullable final LikesListener listener) {
        likesListener = listener;
        if (listener != null) {
            listener.onLikesUpdate(likesCount);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_custom_event);
        return setupView(view);
    }

    private View setupView(final View view) {
        headlineImage = view.findViewById(R.id.headline_image);
        title = view.findViewById(R.id.title);
        star = view.findViewById(R.id.star);
        tabs = view.findViewById(R.id.tabs);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupBackground(view);
        Glide.with(view.getContext())
                .load(item.getImageUrl())
                .centerCrop()
                .into(headlineImage);

        title.setText(item.getName());

        // The stored liked state is applied before the listener is attached, so restoring it does
        // not count as a new like or write to the repository.
        star.setChecked(userRepository.isItemLiked(item.getId()));
        // Each toggle changes the count by one, tells the listener, then records the choice by
        // item id; for example a count of 5 becomes 6 on check and goes back to 5 on uncheck.
        star.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                likesCount++;
                notifyLikesUpdate(likesCount);
                userRepository.likeItem(item.getId());
            } else {
                likesCount--;
                notifyLikesUpdate(likesCount);
                userRepository.dislikeItem(item.getId());
            }
        });

        // The schedule fragment is set directly because the first tab is selected as it is added,
        // before the selection listener exists, so that listener never fires for it.
        initTabs();
        setFragment(CustomEventScheduleFragment.newInstance(item));
    }

    private void notifyLikesUpdate(final int likesCount) {
        if (likesListener != null) {
            likesListener.onLikesUpdate(likesCount);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Assumes the TabLayout's first child is the strip holding one view per tab, in tab order.
     * Every tab view is repainted, the pressed position with the selected color and the rest with
     * the normal one, so position 1 of two tabs gives child 0 normal and child 1 selected.
     */
    private void updateSelectedTabBackground(final int pressedTabPosition) {
        final ViewGroup slidingTabStrip = (ViewGroup) tabs.getChildAt(0);

        for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
            slidingTabStrip.getChildAt(i)
                    .setBackgroundColor(pressedTabPosition == i ? getSelectedTabBackgroundColor() : getTabBackgroundColor());
        }
    }

    private void initTabs() {
        for (@StringRes final int tabRes : TABS) {
            tabs.addTab(createTab(tabRes));
        }

        // The first color is for unselected tabs and the second for the selected tab.
        tabs.setTabTextColors(getTabTextColor(), getSelectedTabTextColor());

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                final int position = tab.getPosition();
                updateSelectedTabBackground(position);
                // Other positions do nothing; only the two tabs from TABS exist.
                if (position == 0) {
                    setFragment(CustomEventScheduleFragment.newInstance(item));
                } else if (position == 1) {
                    setFragment(CustomEventAboutFragment.newInstance(item));
                }
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so its fragment is not replaced or
            // reloaded.
            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
        // Colors the first tab, which was selected when added and before the listener existed.
        updateSelectedTabBackground(0);
    }

    private TabLayout.Tab createTab(@StringRes final int tabRes) {
        final TabLayout.Tab tab = tabs.newTab();
        tab.setText(tabRes);
        return tab;
    }

    /**
     * Lookup order shared by the four tab color getters: the item's extra property, then the app
     * domain setting of the same name, then a resource color. A non-empty value from either source
     * is converted by ColorService.getColorInt.
     */
    @ColorInt
    private int getTabTextColor() {
        String color = item.getItemExtraProperty("buttontextcolor");
        if (TextUtils.isEmpty(color)) {
            color = LibraryApplication.getAppDomainSetting("buttontextcolor");
        }
        return TextUtils.isEmpty(color) ? ContextCompat.getColor(getContext(), R.color.button_text_color) : ColorService.getColorInt(color);
    }

    @ColorInt
    private int getSelectedTabTextColor() {
        String color = item.getItemExtraProperty("buttonpressedtextcolor");
        if (TextUtils.isEmpty(color)) {
            color = LibraryApplication.getAppDomainSetting("buttonpressedtextcolor");
        }
        return TextUtils.isEmpty(color) ? ContextCompat.getColor(getContext(), R.color.button_text_color) : ColorService.getColorInt(color);
    }

    @ColorInt
    private int getTabBackgroundColor() {
        String color = item.getItemExtraProperty("buttoncolor");
        if (TextUtils.isEmpty(color)) {
            color = LibraryApplication.getAppDomainSetting("buttoncolor");
        }
        return TextUtils.isEmpty(color) ? ContextCompat.getColor(getContext(), android.R.color.background_light) : ColorService.getColorInt(color);
    }

    @ColorInt
    private int getSelectedTabBackgroundColor() {
        String color = item.getItemExtraProperty("buttonpressedcolor");
        if (TextUtils.isEmpty(color)) {
            color = LibraryApplication.getAppDomainSetting("buttonpressedcolor");
        }
        return TextUtils.isEmpty(color) ? ContextCompat.getColor(getContext(), android.R.color.background_dark) : ColorService.getColorInt(color);
    }

    /**
     * Only the schedule fragment gets this fragment as its target, and the target must be set
     * before commit so that its onAttach finds this LikesHolder and subscribes. replace removes
     * whatever fragment was in the container, so a removed schedule fragment runs its onDetach and
     * unsubscribes.
     */
    private void setFragment(final Fragment fragment) {
        if (fragment instanceof CustomEventScheduleFragment) {
            fragment.setTargetFragment(this, 0);
        }
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
