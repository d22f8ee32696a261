/*
 * Shows the schedule list for an item passed in its arguments, together with the likes count
 * received from the fragment that set it as a target. Events are loaded through EventManager by
 * the item's schedulesource and filterkeywords properties and handed to a ScheduleEventsAdapter.
 * The adapter's row and divider colors are resolved from the item's extra properties, then app
 * domain settings, then platform colors. Row checkbox actions come back through the adapter
 * listener and are forwarded to the event service. The likes subscription lasts from attach to
 * detach.
 */
package com.zenvevia.amp.isc_library.schedule;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.isc_library.R;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.schedule.Event;
import com.zenvevia.amp.lib.schedule.EventManager;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.uielements.AmpTextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CustomEventScheduleFragment extends Fragment implements ScheduleEventsAdapter.EventInteractionsListener,
        LikesHolder.LikesListener {

    private static final String TAG = "CustomEventScheduleFragment";
    private static final String ARG_ITEM = "arg_item";
    private static final String KEYWORDS_DELIMITER = ",";

    private Item item;
    private EventService eventService;
    private RecyclerView scheduleEvents;
    private ScheduleEventsAdapter adapter;
    private LikesHolder likesHolder;
    /**
     * Last count received; it is kept while no view exists, so onViewCreated can show it.
     */
    private int likesCount;
    private AmpTextView votesCount;

    public static CustomEventScheduleFragment newInstance(final Item item) {
        final Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);

        final CustomEventScheduleFragment fragment = new CustomEventScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The creating fragment sets the target before its transaction commits. Subscribing
        // triggers an immediate onLikesUpdate, which at this point only stores the count because
        // votesCount is still null.
        final Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof LikesHolder) {
            likesHolder = (LikesHolder) targetFragment;
            likesHolder.subscribeOnLikesUpdate(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (likesHolder != null) {
            // Unsubscribing with null stops the holder from calling into this detached fragment.
            likesHolder.subscribeOnLikesUpdate(null);
        }
        likesHolder = null;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            item = (Item) getArguments().getSerializable(ARG_ITEM);
        }
        // An item is required in the arguments, as newInstance supplies; the color lookups below
        // read its extra properties.
        eventService = new EventManager(getContext());
        // Colors are set before the adapter creates any row, because each row holder reads them
        // once in its constructor.
        adapter = new ScheduleEventsAdapter();
        adapter.setListener(this);
        adapter.setCellBackgroundColor(getCellBackgroundColor(item.getItemExtraProps()));
        adapter.setCellTextColor(getCellTextColor(item.getItemExtraProps()));
        adapter.setLocationBackgroundColor(getLocationBackgroundColor(item.getItemExtraProps()));
    }

    /**
     * Same lookup order for all four color getters: the item's own property, then the app domain
     * setting of the same name, then a platform color. For example, an empty cellbackgroundcolor
     * with no app setting yields background_light.
     */
    @ColorInt
    private int getCellBackgroundColor(final Map<String, String> itemExtraProps) {
        String color = itemExtraProps.get("cellbackgroundcolor");
        if (TextUtils.isEmpty(color)) {
            color = LibraryApplication.getAppDomainSetting("cellbackgroundcolor");
        }
        return TextUtils.isEmpty(color) ? ContextCompat.getColor(getContext(), android.R.color.background_light) : ColorService.getColorInt(color);
    }

    @ColorInt
    private int getCellTextColor(final Map<String, String> itemExtraProps) {
        String color = itemExtraProps.get("celltextcolor");
        if (TextUtils.isEmpty(color)) {
            color = LibraryApplication.getAppDomainSetting("celltextcolor");
        }
        return TextUtils.isEmpty(color) ? ContextCompat.getColor(getContext(), android.R.color.primary_text_light) : ColorService.getColorInt(color);
    }

    @ColorInt
    private int getLocationBackgroundColor(final Map<String, String> itemExtraProps) {
        String color = itemExtraProps.get("locationbackgroundcolor");
        if (TextUtils.isEmpty(color)) {
            color = LibraryApplication.getAppDomainSetting("locationbackgroundcolor");
        }
        return TextUtils.isEmpty(color) ? ContextCompat.getColor(getContext(), android.R.color.background_light) : ColorService.getColorInt(color);
    }

    @ColorInt
    private int getDividerColor(final Map<String, String> itemExtraProps) {
        String color = itemExtraProps.get("separatorcolor");
        if (TextUtils.isEmpty(color)) {
            color = LibraryApplication.getAppDomainSetting("separatorcolor");
        }
        return TextUtils.isEmpty(color) ? ContextCompat.getColor(getContext(), android.R.color.background_dark) : ColorService.getColorInt(color);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return setupView(inflater.inflate(R.layout.fragment_custom_event_schedule, container, false));
    }

    private View setupView(final View view) {
        scheduleEvents = view.findViewById(R.id.schedule_events);
        votesCount = view.findViewById(R.id.votes_count);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupScheduleEvents();
        // Shows a count that arrived while there was no view, such as the one pushed on attach.
        onLikesUpdate(likesCount);
        // Events are fetched each time the view is created and replace the adapter's previous
        // data.
        adapter.updateData(getEvents());
    }

    private void setupScheduleEvents() {
        scheduleEvents.setLayoutManager(new LinearLayoutManager(getContext()));
        scheduleEvents.addItemDecoration(getDividerDecoration(getContext()));
        scheduleEvents.setAdapter(adapter);
    }

    private Drawable getDividerDrawable(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.list_divider);
    }

    /**
     * The divider drawable is tinted with SRC_IN, which keeps its shape and replaces its color
     * with the separator color; if the drawable is missing, the decoration keeps its default
     * divider.
     */
    private DividerItemDecoration getDividerDecoration(final Context context) {
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        final Drawable divider = getDividerDrawable(context);
        if (divider != null) {
            divider.setColorFilter(getDividerColor(item.getItemExtraProps()), PorterDuff.Mode.SRC_IN);
            itemDecoration.setDrawable(divider);
        }

        return itemDecoration;
    }

    @NonNull
    private List<Event> getEvents() {
        // A schedule source of 0, the default passed here, returns no events, and the adapter then
        // shows its single empty-state row.
        final int scheduleId = item.getItemExtraProperty("schedulesource", 0);
        if (scheduleId == 0) {
            return Collections.emptyList();
        }
        return eventService.getKeywordEvents(null, true, 365, scheduleId,
                0, 250, getKeywordsArray());
    }

    /**
     * Splits filterkeywords on commas without trimming, so "music, art" gives "music" and " art";
     * an absent value gives an empty array.
     */
    private String[] getKeywordsArray() {
        final String keywords = item.getItemExtraProperty("filterkeywords");
        if (keywords == null) {
            return new String[0];
        }
        return keywords.split(KEYWORDS_DELIMITER);
    }

    @Override
    public void addToMySchedule(final Event event, final boolean add) {
        eventService.updateMySchedule(event, add);
    }

    @Override
    public void setReminder(final Event event) {
        eventService.handleExternalCalendarAdd(getActivity(), event);
    }

    /**
     * The database lock is held only around the read and released in finally, so it is freed even
     * when the read throws.
     */
    private Map<String, String> getItemExtraProperties(final int itemId) {
        final DatabaseService databaseService = DatabaseManager.getMainDatabase();
        try {
            databaseService.lock();
            return databaseService.getItemExtraProperties(itemId);
        } finally {
            databaseService.unlock();
        }
    }

    @Override
    public void onLikesUpdate(final int likesCount) {
        this.likesCount = likesCount;
        if (votesCount != null) {
            votesCount.setText(String.valueOf(this.likesCount));
        }
    }
}
