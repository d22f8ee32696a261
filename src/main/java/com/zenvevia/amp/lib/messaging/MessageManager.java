package com.zenvevia.amp.lib.messaging;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Persist and maintain a log of the last messages received.
 */
public class MessageManager {
    // Maximum number of messages to maintain in the recent message queue
    private static final int MAX_MESSAGES = 5;

    /**
     * Messages are kept in two places. A capped recent-message list and a badge count live in
     * SharedPreferences, and the full history lives in the user database's Message table.
     */
    private static final String MESSAGES_LIST_KEY = "MessagesList";
    private static final String MESSAGE_COUNT_KEY = "MessageCount";

    /**
     * Read at construction, so LibraryApplication.context must be set before this manager is
     * created.
     */
    private SharedPreferences prefs = LibraryApplication.context.getSharedPreferences("com.google.android.c2dm",
            Context.MODE_PRIVATE);
    private LinkedList<String> previousMessages;
    private Gson gson;
    private int messageCount = 0;
    /**
     * Set once messageCount has been loaded, so getMessageCount reads prefs at most once.
     */
    private boolean haveMessageCount = false;
    private List<MessageCountUpdateListener> listeners;

    private static final String PRIMARY_MESSAGE_INBOX_ID = "PrimaryMessageInboxItemId";

    @Inject
    NavigationManager navManager;

    @Inject
    public MessageManager() {
        ((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
    }

    public int getMessageCount() {
        // Make sure we are populated with the value from prefs.
        if (!this.haveMessageCount) {
            this.messageCount = prefs.getInt(MESSAGE_COUNT_KEY, 0);
            this.haveMessageCount = true;
        }

        return this.messageCount;
    }

    /**
     * Increments the message count.
     */
    public void incrementMessageCount() {
        this.messageCount++;
        this.saveMessageCountToPrefs();
    }

    public void clearMessageCount() {
        this.messageCount = 0;
        this.saveMessageCountToPrefs();
    }

    /**
     * apply writes in the background, while the in-memory count is already current.
     */
    private void saveMessageCountToPrefs() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(MESSAGE_COUNT_KEY, messageCount);
        editor.apply();
    }

    /**
     * Sends the in-memory count. The callers are updateNewMessagesUnread and the save task, not
     * the increment or clear methods.
     */
    private void sendListenerUpdate() {
        if (this.listeners != null) {
            for (MessageCountUpdateListener listener : this.listeners) {
                listener.onMessageCountUpdate(this.messageCount);
            }
        }
    }

    /**
     * Returns the live list, newest first, loaded lazily from its JSON form. With nothing stored
     * it starts empty. Changes made to the returned list are not persisted until the next save.
     */
    public List<String> getLastMessages() {
        if (previousMessages == null) {
            String json = prefs.getString(MESSAGES_LIST_KEY, null);
            if (json != null) {
                Type type = new TypeToken<LinkedList<String>>() {
                }.getType();
                previousMessages = getGson().fromJson(json, type);
            } else {
                previousMessages = new LinkedList<>();
            }
        }

        return previousMessages;
    }

    private void clearLastMessages() {
        previousMessages = new LinkedList<>();
        saveMessages();
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }

        return gson;
    }

    public void addMessage(final String message) {
        if (previousMessages == null) {
            previousMessages = new LinkedList<>();
        }

        // Keeps at most MAX_MESSAGES entries with the newest at the front. With 5 held, a sixth
        // drops the oldest from the end, so the size stays 5.
        if (previousMessages.size() >= MAX_MESSAGES) {
            previousMessages.removeLast();
        }

        previousMessages.addFirst(message);

        saveMessages();
        // Every added message raises the badge count, even when an older one was dropped from the
        // list.
        incrementMessageCount();
    }

    /**
     * The insert runs off the main thread, and listeners are told afterwards on the main thread.
     */
    public void saveMessageToDb(String messageId, String title, String messageStr, String path,
            Date currentTime, String topicArn, String type, String imagePath) {
        new SaveMessageTask(messageId, title, messageStr, path, currentTime, topicArn, type, imagePath).execute();
    }

    /**
     * Returns every message not marked deleted, newest first, read synchronously under the
     * database lock. Timestamps are stored as milliseconds since the epoch.
     */
    public List<Message> getMessages() {
        List<Message> messages;

        DatabaseService db = DatabaseManager.getUserDatabase();
        messages = new ArrayList<>();

        try {
            db.lock();
            Cursor cursor = db.rawQuery(
                    "SELECT MessageId, Message, Path, Timestamp, Status, Title, ImageUrl FROM Message " +
                            "WHERE Status != 'deleted' ORDER BY Timestamp DESC");
            Message m;
            while (cursor.moveToNext()) {
                m = new Message();
                m.setMessageId(cursor.getString(cursor.getColumnIndex("MessageId")));
                m.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
                m.setPath(cursor.getString(cursor.getColumnIndex("Path")));
                m.setTimestamp(new Date(cursor.getLong(cursor.getColumnIndex("Timestamp"))));
                // A status string that matches none of the known values leaves the status null.
                m.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                m.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                m.setImagePath(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                messages.add(m);
            }
        } finally {
            db.unlock();
        }

        return messages;
    }

    /**
     * Soft delete: the row stays with status "deleted", which getMessages and the unread count
     * skip.
     */
    public void deleteMessage(Message message) {
        new MarkMessageDeletedTask(message).execute();
    }

    /**
     * Counts only messages still "new", not ones already switched to unread or read.
     */
    public int queryUnreadMessageCount() {
        int count = 0;

        DatabaseService db = DatabaseManager.getUserDatabase();

        Cursor cursor;
        try {
            db.lock();
            cursor = db.rawQuery("SELECT COUNT(*) FROM Message WHERE Status='new'");
            cursor.moveToNext();
            count = cursor.getInt(0);
        } finally {
            db.unlock();
        }

        return count;
    }

    /**
     * Changes all new messages into unread messages. Normally this should be called when the user opens the message
     * inbox, presumably showing them the messages.
     */
    public void updateNewMessagesUnread() {
        // Besides the table update, this resets the badge count to zero, empties the recent list,
        // cancels the posted notification and tells listeners, all while the lock is held.
        DatabaseService db = DatabaseManager.getUserDatabase();
        try {
            db.lock();
            ContentValues values = new ContentValues();
            values.put("Status", Message.UNREAD);

            db.update("Message", values, "Status=?", "new");

            this.clearMessageCount();
            this.clearLastMessages();

            NotificationManager notificationManager = (NotificationManager) LibraryApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(MessageReceiver.NOTIFICATION_ID);
            this.sendListenerUpdate();
        } finally {
            db.unlock();
        }
    }

    /**
     * Updates the status of a single message
     *
     * @param status the new status value to update the message to
     */
    public void updateMessageStatus(Message message, String status) {
        // The row is matched by MessageId, and the object's status is set only after the update
        // and the lock release. A status string outside the Message values leaves the object's
        // status unchanged.
        DatabaseService db = DatabaseManager.getUserDatabase();
        try {
            db.lock();
            ContentValues values = new ContentValues();
            values.put("Status", status);

            db.update("Message", values, "MessageId=?", message.getMessageId());
        } finally {
            db.unlock();
        }

        message.setStatus(status);
    }

    private void saveMessages() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MESSAGES_LIST_KEY, getGson().toJson(previousMessages));
        editor.apply();
    }

    public Intent getMainInboxIntent() {
        int messageInboxId = LibraryApplication.getAppDomainSettingInt(PRIMARY_MESSAGE_INBOX_ID, 0);
        // Zero or negative means no inbox item is configured, so callers get null.
        if (messageInboxId <= 0) {
            return null;
        }

        return this.navManager.getIntentForItemId(messageInboxId);
    }

    /**
     * The list is created on first use. Adding the same listener twice means two callbacks per
     * update.
     */
    public void addMessageCountListener(MessageCountUpdateListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }

        this.listeners.add(listener);
    }

    public void removeMessageCountListener(MessageCountUpdateListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    private void insertMessage(DatabaseService db, String messageId, String title, String message, String path,
            Date timestamp, String topicArn, String type, String imageUrl) {
        // Newly received messages always start as "new".
        this.insertMessage(db, messageId, title, message, path, timestamp, topicArn, type, "new", imageUrl);
    }

    public void insertMessage(DatabaseService db, String messageId, String title, String message, String path,
            Date timestamp, String topicArn, String type, String status, String imageUrl) {
        try {
            db.lock();
            ContentValues values = new ContentValues();
            // Exceptions from the write are printed and not rethrown. The lock is still released
            // in finally.
            values.put("[MessageId]", messageId);
            values.put("Message", message);
            values.put("Path", path);
            values.put("Timestamp", timestamp.getTime());
            values.put("TopicArn", topicArn);
            values.put("Type", type);
            values.put("Status", status);
            values.put("Title", title);
            values.put("ImageUrl", imageUrl);
            LOG.INSTANCE.d("-sinsertMessage(): values=" + values);
            db.insertOrUpdate("Message", values, "MessageId", SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.unlock();
        }
    }

    public interface MessageCountUpdateListener {
        void onMessageCountUpdate(int count);
    }

    /**
     * The status strings match those stored in the Status column, and the enum mirrors them for
     * in-memory use.
     */
    public static class Message {
        // Status
        protected final static String NEW = "new";
        protected final static String UNREAD = "unread";
        protected final static String READ = "read";
        protected final static String DELETED = "deleted";

        public enum Status {NEW, UNREAD, READ, DELETED}

        private String message;
        private String imagePath;
        private String messageId;
        private Status status;
        private Date timestamp;
        private String path;
        private String title;

        public String getMessageId() { return messageId; }

        public void setMessageId(String messageId) { this.messageId = messageId; }

        public String getMessage() { return message; }

        public void setMessage(String message) { this.message = message; }

        public String getPath() { return path; }

        public void setPath(String path) { this.path = path; }

        public String getImagePath() { return imagePath; }

        public void setImagePath(String imagePath) { this.imagePath = imagePath; }

        public Date getTimestamp() { return timestamp; }

        public void setTimestamp(Date timestamp) { this.timestamp = timestamp; }

        public Status getStatus() { return status; }

        public void setStatus(Status status) { this.status = status; }

        /**
         * Compared case-insensitively, and an unknown value leaves the status as it was. status
         * must not be null.
         */
        public void setStatus(String status) {
            if (status.equalsIgnoreCase(NEW)) {
                this.status = Status.NEW;
            } else if (status.equalsIgnoreCase(UNREAD)) {
                this.status = Status.UNREAD;
            } else if (status.equalsIgnoreCase(READ)) {
                this.status = Status.READ;
            } else if (status.equalsIgnoreCase(DELETED)) {
                this.status = Status.DELETED;
            }
        }

        public String getTitle() { return this.title; }

        public void setTitle(String title) { this.title = title; }

        /**
         * Takes the last path segment as the item id: "/12/34/" becomes "12/34" and returns 34.
         * The trimmed slashes are written back to path. An empty path or a non-numeric last
         * segment returns 0.
         */
        public int getItemId() {
            if (this.path.length() == 0) {
                return 0;
            }

            if (this.path.charAt(0) == '/') {
                this.path = this.path.substring(1);
            }

            if (this.path.charAt(this.path.length() - 1) == '/') {
                this.path = this.path.substring(0, this.path.length() - 1);
            }

            String[] pathSegments = this.path.split("/");

            try {
                return Integer.valueOf(pathSegments[pathSegments.length - 1]);
            } catch (NumberFormatException e) {
                LOG.INSTANCE.e(e.getMessage(), e);
                return 0;
            }
        }
    }

    // ========================================================================
    // Async Tasks
    // ========================================================================
    private class SaveMessageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Fields are captured when the task is created and written to the database on a background
         * thread.
         */
        private String messageId, title, message, path, topicArn, type, imageUrl;
        private Date timestamp;

        public SaveMessageTask(String messageId, String title, String message, String path, Date timestamp,
                String topicArn, String type, String imageUrl) {
            this.messageId = messageId;
            this.title = title;
            this.message = message;
            this.path = path;
            this.timestamp = timestamp;
            this.topicArn = topicArn;
            this.type = type;
            this.imageUrl = imageUrl;
        }

        @Override
        protected Void doInBackground(Void... params) {
            DatabaseService db = DatabaseManager.getUserDatabase();
            insertMessage(db, this.messageId, this.title, this.message, this.path, this.timestamp, this.topicArn,
                    this.type, this.imageUrl);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the main thread once the insert has finished.
            sendListenerUpdate();
        }
    }

    public class MarkMessageDeletedTask extends AsyncTask<Void, Void, Void> {
        private Message message;

        public MarkMessageDeletedTask(Message message) {
            this.message = message;
        }

        /**
         * There is no completion callback, so listeners are not told about deletions.
         */
        @Override
        protected Void doInBackground(Void... params) {
            updateMessageStatus(message, Message.DELETED);
            return null;
        }
    }
}
