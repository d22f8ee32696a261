/*
 * Fetches message history from the messaging server and stores each message as unread in the user
 * database. It then deletes locally any messages the server lists as deleted, first from the
 * broadcast history and then from each subscribed or required topic. init(topic) may be called
 * before call() to fetch a single topic's history instead of the broadcast history. Whatever the
 * outcome of the download, clearDeletedMessages runs from call's finally block. Each request
 * replaces httpService.
 */
package com.zenvevia.amp.lib.messaging;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.subscriptions.TopicUtils;
import com.zenvevia.amp.lib.util.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

public class DownloadMessagesCallable extends SyncCallableService.StartupCallable {
	private static final String MESSAGE_HISTORY_PREFIX = "messagehistory";
	private static final String BROADCAST_URL_POSTFIX_1 = "messaging/api/history/";
	private static final String BROADCAST_URL_POSTFIX_2 = "/broadcast/gcm/0";
	private static final String BROADCAST_URL_POSTFIX_3 = "/broadcast/gcm/deleted/0";
	private static final String DELETE_URL_POSTFIX_1 = "messaging/api/history/";
	private static final String DELETE_URL_POSTFIX_2 = "/customtopic/";
	private static final String DELETE_URL_POSTFIX_3 = "-gcm/deleted/0";
	/**
	 * The 'Z' is a literal, so call() sets the zone to GMT to read dateSent as UTC.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
			Locale.US);
	private HttpAmpService httpService;
	private String topic;
	private String webService;
	@Inject MessageManager messageManager;
	@Inject HostProvider hostProvider;

	/**
	 * Instances are created by getJsonForGet from the response, so field names must match the JSON
	 * keys.
	 */
	@SuppressWarnings("unused")
	private class MessageListTO {
		private List<MessageTO> messages;
	}

	@SuppressWarnings("unused")
	private class MessageTO {
		private String id;
		private String message;
		private String navigatePath;
		private String dateSent;
		private String topicArn;
		private String type;
	}

	/**
	 * Injects messageManager and hostProvider. LibraryApplication.context must implement
	 * HasApplicationComponent or the cast throws.
	 */
	@Inject
	public DownloadMessagesCallable() {
		((HasApplicationComponent)LibraryApplication.context).getComponent().inject(this);
	}

	public void init(String topic) {
		this.topic = topic;
	}

	@Override
	public Void call() throws java.lang.Exception {
		DatabaseService db = DatabaseManager.getUserDatabase();
		dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
		try {
			// Example: topic "news" gives host + "messaging/api/history/" + domainId + "/news/0".
			// With no topic, the URL ends in "/broadcast/gcm/0".
			if (topic != null) {
				webService = hostProvider.getUrl(MESSAGE_HISTORY_PREFIX)
						+ BROADCAST_URL_POSTFIX_1 + AppDomain.getAppDomainID() + "/" + topic + "/0";
			} else {
				webService = hostProvider.getUrl(MESSAGE_HISTORY_PREFIX)
						+ BROADCAST_URL_POSTFIX_1 + AppDomain.getAppDomainID() + BROADCAST_URL_POSTFIX_2;
			}
			LOG.INSTANCE.d("webService=" + webService);
			httpService = new HttpAmpService(webService);
			MessageListTO existingMessagesList = (MessageListTO) httpService.getJsonForGet(MessageListTO.class);

			// One try wraps the whole loop, so a failed parse or a null list stops the remaining
			// inserts. The error is only printed.
			for (MessageTO existingMessage : existingMessagesList.messages) {
				messageManager.insertMessage(db, existingMessage.id, null,
						existingMessage.message, existingMessage.navigatePath, dateFormat.parse(existingMessage.dateSent),
						existingMessage.topicArn, existingMessage.type, "unread", null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			clearDeletedMessages();
			db.unlock();
		}

		return null;
	}

	public void clearDeletedMessages() {
		MessageListTO deletedMessagesList = null;
		DatabaseService db = DatabaseManager.getUserDatabase();

		String deletedUrl = hostProvider.getUrl(MESSAGE_HISTORY_PREFIX)
				+ BROADCAST_URL_POSTFIX_1
				+ AppDomain.getAppDomainID()
				+ BROADCAST_URL_POSTFIX_3;

		// Deletion happens only when the fetch succeeded.
		boolean success = true;
		try {
			httpService = new HttpAmpService(deletedUrl);
			deletedMessagesList = (MessageListTO) httpService.getJsonForGet(MessageListTO.class);
		} catch (Exception ex) {
			success = false;
			LOG.INSTANCE.e("can't access" + deletedUrl, ex);
		}

		if (success) {
			try {
				db.lock();
				// Messages to delete offline
				for (int i = 0; i < deletedMessagesList.messages.size(); i++)
					db.delete("Message", "MessageId = '"
							+ String.valueOf(deletedMessagesList.messages.get(i).id).replace("'", "''") + "'");
			} finally {
				db.unlock();
			}
		}

		// Get list of subscribed topics.
		MessageListTO deletedCustomMessagesList;
		List<String> topicList = new ArrayList<String>();
		List<Integer> subscriptions;

		subscriptions = TopicUtils.getSubscribed();

		List<Item> requiredSubscriptions = TopicUtils.getRequiredAndAutoSubscribed();

		// Topic names are lowercased and URL-encoded, for example "Local News" becomes
		// "local+news".
		for (Integer subscriptionId : subscriptions) {
			String topicName = TopicUtils.getTopicNameFromId(subscriptionId).toLowerCase();
			try {
				topicList.add(URLEncoder.encode(topicName, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		for (Item requiredSubscription : requiredSubscriptions) {
			String requiredTopicName = URLEncoder.encode(requiredSubscription.getName().toLowerCase());
			// Required topics already in the list are skipped, compared by their encoded form.
			if (!topicList.contains(requiredTopicName)) {
				topicList.add(requiredTopicName);
			}
		}

		// And get messages for each one.
		for (String topicName : topicList) {
			// Example: host + "messaging/api/history/" + domainId +
			// "/customtopic/local+news-gcm/deleted/0".
			String topicUrl = hostProvider.getUrl(MESSAGE_HISTORY_PREFIX)
					+ DELETE_URL_POSTFIX_1
					+ AppDomain.getAppDomainID()
					+ DELETE_URL_POSTFIX_2
					+ topicName
					+ DELETE_URL_POSTFIX_3;

			// The flag is reset for each topic, so one unreachable topic does not stop the others.
			success = true;

			try {
				httpService = new HttpAmpService(topicUrl);
				deletedCustomMessagesList = (MessageListTO) httpService.getJsonForGet(MessageListTO.class);
			} catch (Exception e) {
				success = false;
				deletedCustomMessagesList = null;
				LOG.INSTANCE.d("can't access" + topicUrl, e);
			}

			if (success) {
				try {
					db.lock();
					// Messages to delete offline
					for (int i = 0; i < deletedCustomMessagesList.messages.size(); i++) {
						db.delete("Message", "MessageId = '"
								+ String.valueOf(deletedCustomMessagesList.messages.get(i).id).replace("'", "''") + "'");
					}
				} finally {
					db.unlock();
				}
			}
		}

	}

	@Override
	public void logException() {
	}

	@Override
	public String getDescription() {
		return "Message Inbox History";
	}

}
