package com.zenvevia.amp.lib.messaging;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.SwipeDismissListViewTouchListener;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Inbox screen listing stored messages, newest first. Each row is backed by an entry in messages,
 * and itemList is built in the same order, so one list position indexes both. An empty inbox shows
 * a single non-selectable header row instead of rows.
 */
public class MessageInboxFragment extends AbstractMenuFragment {

    /**
     * Line limit for each row's title. It is applied after setupRow, so this value is the one left
     * on the view.
     */
    private static final int MAX_LINES = 100;

    @Inject
    MessageManager messageManager;

    @Inject
    MessageAdapter adapter;

    @Inject
    AdapterFormatter formatter;

    private List<Item> itemList;
    private List<MessageManager.Message> messages;
    View header;

    /**
     * Dependencies are injected before super.onCreate so the injected fields are already set when
     * any base-class setup runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        if (getRootItem() != null) {
            analyticsManager.logEvent(getRootItem().getName(), "Messages_SelectInbox");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void handleItemClick(long id, int position) {
        // The position maps straight into messages, which holds only while itemList and messages
        // keep the same order and length.
        MessageManager.Message msg = messages.get(position);
        // Marks the message read both in the database and on this object, so the row gets the read
        // background when it is redrawn.
        messageManager.updateMessageStatus(msg, MessageManager.Message.READ);
        startActivity(Messaging.getNotificationIntent(null,
                (new SimpleDateFormat("M/d/yy h:mm a").format(msg.getTimestamp())), msg.getTitle(), msg.getMessage(),
                msg.getPath(), msg.getPath(), msg.getImagePath(), false));
        handleEmptyList();
    }

    @Override
    public List<Item> populateMenuItems(int menuId) {
        // The list is read before new messages are switched to unread, so freshly arrived ones
        // still carry NEW here. Any status other than READ gets the unread background either way.
        // The next call also resets the badge count and the recent-message list.
        this.messages = this.messageManager.getMessages();
        this.messageManager.updateNewMessagesUnread();

        LOG.INSTANCE.d("-populateMenuItems(): messages.size()=" + this.messages.size());

        // Names carry the message body, but rows are drawn from the adapter's message list, not
        // from these items.
        this.itemList = new ArrayList<>();
        for (MessageManager.Message msg : messages) {
            Item i = new Item();
            i.setName(msg.getMessage());
            i.setItemType("messageinbox");
            this.itemList.add(i);
        }

        return this.itemList;
    }

    @Override
    public void setListAdapter() {
        // Expects populateMenuItems to have run first, since messages is only assigned there.
        LOG.INSTANCE.d("-setListAdapter(): messages.size()=" + this.messages.size());
        this.adapter.init(getActivity(), this.getRootItem(), this.itemList, this.messages, getArguments());
        // Runs before the adapter is attached, so in the empty case the header is already on the
        // list when the adapter is set.
        handleEmptyList();
        setListAdapter(this.adapter);
    }

    @Override
    public MenuAdapter getAdapter() {
        return adapter;
    }

    private void setSwipeListener() {
        ListView lv = getListView();

        // Create a ListView-specific touch listener.
        SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(lv,
                (listView, reverseSortedPositions) -> {
                    // Positions arrive highest first, so removing one does not shift the index of
                    // those still to be removed.
                    for (int position : reverseSortedPositions) {
                        MessageManager.Message msg = messages.get(position);
                        adapter.remove(position);
                        messages.remove(msg);
                        // Deletion only marks the row deleted in the background, and getMessages
                        // leaves it out on the next load.
                        messageManager.deleteMessage(msg);
                    }
                    // Reattaches the adapter so the list redraws without the removed rows, then
                    // switches to the empty header if nothing is left.
                    setListAdapter();
                });

        lv.setOnTouchListener(touchListener);

        // Setting this scroll listener is required to ensure that during ListView scrolling,
        // we don't look for swipes.
        lv.setOnScrollListener(touchListener.makeScrollListener());
    }

    /**
     * Switches between the empty-inbox header and the normal swipeable list. The header view is
     * inflated and styled once, then reused on later calls.
     */
    private void handleEmptyList() {
        LOG.INSTANCE.d("-handleEmptyList(): adapter.getCount()=" + this.adapter.getCount());
        if (this.adapter.getCount() == 0) {
            if (header == null) {
                header = LayoutInflater.from(LibraryApplication.context)
                        .inflate(R.layout.cell_menu, getListView(), false);
                // A blank item stands in for a message so the formatter can style the header row.
                Item i = new Item();
                TextView textView = header.findViewById(R.id.name);
                ImageView iconView = header.findViewById(R.id.image);
                textView.setText(R.string.empty_message_inbox);
                textView.setTypeface(null, Typeface.NORMAL);

                formatter.init(this.getRootItem());
                formatter.setBackground(i, header);
                formatter.setupRowHeight(header, i, iconView);
                formatter.setTextColor(i, textView);
            }

            getListView().setAdapter(null);
            // Passing false makes the header non-selectable, so a tap on it does not reach
            // handleItemClick.
            getListView().addHeaderView(header, null, false);
            // Removing the touch listener stops the empty-inbox row from being swiped away.
            getListView().setOnTouchListener(null);
            getListView().invalidate();
        } else {
            getListView().removeHeaderView(header);
            // Installed again each time the list is non-empty, replacing the listener that was
            // cleared in the empty case.
            setSwipeListener();
        }
    }

    /**
     * Adapter whose rows, count and removals follow messages rather than the base item list.
     */
    public static class MessageAdapter extends MenuAdapter {
        private List<MessageManager.Message> messages;
        private int layoutId;
        private Bundle arguments;

        @Inject
        public MessageAdapter(Activity activity) {
            super(activity);
        }

        private class ExtendedMenuHolder extends AmpAdapter.MenuViewHolder {
            TextView message, date;
        }

        public void init(final Activity activity, final Item rootItem, List<Item> itemList,
                List<MessageManager.Message> messages, Bundle arguments) {
            LOG.INSTANCE.d("-init(): messages.si=" + messages.size());
            this.setLayoutId(R.layout.cell_message_inbox_menu);
            // The layout id is set first because the base init receives it.
            super.init(activity, rootItem, itemList, MenuType.ITEM, this.getLayoutId());
            this.messages = messages;
            this.arguments = arguments;
        }

        @Override
        public int getLayoutId() {
            return this.layoutId;
        }

        @Override
        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }

        @Override
        public int getCount() {
            // Zero until init has supplied a message list.
            int messageSize = 0;
            if (this.messages != null) {
                LOG.INSTANCE.d("-getCount(): messages.size()=" + this.messages.size());
                messageSize = this.messages.size();
            }
            return messageSize;
        }

        @Override
        public void remove(int index) {
            // Removing from both lists keeps the base adapter and messages the same length.
            super.remove(index);
            this.messages.remove(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LOG.INSTANCE.d("-getView(): position=" + position);
            MessageManager.Message m = this.messages.get(position);
            LOG.INSTANCE.d("-getView(): message=" + m);
            View v = convertView;
            ExtendedMenuHolder holder;
            // Holder pattern: child views are looked up once per inflated row and recovered from
            // the tag when a row is recycled.
            if (v == null) {
                v = this.getInflater().inflate(this.getLayoutId(), null);
                holder = new ExtendedMenuHolder();
                holder.text = v.findViewById(R.id.title);
                holder.text.setTypeface(null, Typeface.NORMAL);
                holder.message = v.findViewById(R.id.message);
                holder.message.setTypeface(null, Typeface.NORMAL);
                holder.icon = v.findViewById(R.id.image);
                holder.nextarrow = v.findViewById(R.id.nextarrow);
                holder.date = v.findViewById(R.id.date);
                holder.link = v.findViewById(R.id.link);
                v.setTag(holder);
            } else {
                holder = (ExtendedMenuHolder) v.getTag();
            }
            // The one root item is shared by every row and rewritten here with this message's
            // title, so nothing set on it for an earlier row can be relied on.
            Item rootItem = this.getRootItem();
            rootItem.setItemType("None");
            rootItem.setName(m.getTitle());
            holder.message.setText(m.getMessage());
            // A new formatter is made per call, because SimpleDateFormat instances are not
            // thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("M/d/yy h:mm a");
            LOG.INSTANCE.d("row.getContent()=" + m.getTimestamp());
            holder.date.setText(sdf.format(m.getTimestamp()));

            this.getFormatter().setTextColor(rootItem, holder.date);
            this.getFormatter().setTextColor(rootItem, holder.text);
            this.getFormatter().setTextColor(rootItem, holder.message);
            this.setupRow(rootItem, holder, position);
            holder.text.setMaxLines(MAX_LINES);

            // Only READ gets the normal background. NEW, UNREAD and a status the setter could not
            // map (null) all get the unread style.
            if (m.getStatus() == MessageManager.Message.Status.READ) {
                // A background still loading for an earlier row on this view must not be applied.
                v.setTag(R.id.image, null);
                // setBackground returns the view to use, and that view is what gets returned.
                v = this.getFormatter().setBackground(rootItem, v);
            } else {
                this.setupUnreadBackground(v, rootItem);
            }
            String imagePath = m.getImagePath();
            setupIcon(holder.icon, imagePath, this.getFormatter().getRowHeight(rootItem));
            return v;
        }

        /**
         * Shows a square icon sized to the row height, in dp, when an image path is given. A null
         * or empty path hides the icon with GONE so it takes no space.
         */
        protected void setupIcon(ImageView iconView, String imagePath, int rowHeight) {
            if (!Utils.isNullOrEmpty(imagePath)) {
                iconView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = iconView.getLayoutParams();
                int iconSizePixels = (int) (PxConverter.convertDpToPixel(rowHeight));
                // A view not yet attached to a parent can have no layout params, so a new pair is
                // created.
                if (params == null) {
                    params = new ViewGroup.LayoutParams(iconSizePixels, iconSizePixels);
                } else {
                    params.height = iconSizePixels;
                    params.width = iconSizePixels;
                }
                iconView.setLayoutParams(params);

                this.getFormatter().setupIcon(imagePath, iconView, 0);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

        /**
         * Unread rows use the unread settings and fall back to the general cell background
         * settings when those are absent. Cells of type "itembar" use an image that is loaded
         * asynchronously and applied in the callback. Other cell types use colours.
         */
        private void setupUnreadBackground(View root, Item rootItem) {
            int w = DeviceInfo.getScreenWidth();
            int h = (int) PxConverter.convertDpToPixel(rootItem.getCellHeight());
            final Object token = new Object();
            root.setTag(R.id.image, token);
            String cellType = this.getFormatter().getCellType(rootItem);

            if (!Utils.isNullOrEmpty(cellType) && cellType.equalsIgnoreCase("itembar")) {
                String imagePath = SettingsManager.getStringSetting(arguments, "UnreadCellBackgroundImage",
                        SettingsManager.getStringSetting(arguments, "CellBackgroundImage"));
                // When neither image setting is present, the standard background is used.
                if (imagePath == null) {
                    this.getFormatter().setBackground(rootItem, root);
                    return;
                }
                ImageFinder.getDrawable(imagePath, w, h, null, bd ->
                        this.getFormatter().getSelectedBackgroundDrawable(rootItem, w, bg -> {
                            if (root.getTag(R.id.image) == token) {
                                this.getFormatter().setBackgroundDrawable(root, bd, bg);
                            }
                        }));
            } else {
                String colorValue = SettingsManager.getStringSetting(arguments, "UnreadCellBackgroundColor",
                        SettingsManager.getStringSetting(arguments, "CellBackgroundColor"));
                int baseColor = ColorService.getColorInt(colorValue);
                int bkgColor = this.getFormatter().getSelectedBkgColor(rootItem);
                this.getFormatter().setBackgroundColor(root, baseColor, bkgColor);
            }
        }
    }
}
