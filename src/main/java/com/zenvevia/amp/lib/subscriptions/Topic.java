/*
 * Wraps an Item as a subscription topic and reads its subscription behaviour from item extra
 * properties. getEvents keeps child menu items of type "schedule" as TopicEvents, and getFeeds
 * keeps those of type "rssfeed". Each list is built on first call and cached in its field, so
 * later calls on the same Topic return it unchanged.
 */
package com.zenvevia.amp.lib.subscriptions;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class Topic extends Item {

	public Topic(Item i) {
		super(i);
	}

	List<TopicEvent> events;

	/**
	 * Static, so every topic shares it; it starts at 0 and is not assigned in this class.
	 */
	public static int ROOT_ID;

	public List<TopicEvent> getEvents() {
		if (events == null) {
			events = new ArrayList<TopicEvent>();

			final List<Item> mItems = ItemManager.getMenuItems(getId());
			LOG.INSTANCE.d("yy events mItems=" + mItems);
			for (Item mi : mItems) {
				LOG.INSTANCE.d("yy events mi.getItemType()=" + mi.getItemType());

				// The type is trimmed and compared ignoring case, so " Schedule " matches.
				// getFeeds matches "rssfeed" the same way.
				if (mi.getItemType().trim().equalsIgnoreCase("schedule")) {
					TopicEvent topicEvent = new TopicEvent(this, mi);
					events.add(topicEvent);
				}
			}
		}

		return events;
	}

	List<Item> feeds;

	public List<Item> getFeeds() {
		if (feeds == null) {
			feeds = new ArrayList<Item>();

			final List<Item> mItems = ItemManager.getMenuItems(getId());
			LOG.INSTANCE.d("yy feeds mItems=" + mItems);
			for (Item mi : mItems) {
				if (mi.getItemType().trim().equalsIgnoreCase("rssfeed")) {
					feeds.add(mi);
				}
			}
		}

		return feeds;
	}

	/**
	 * A UI flag only, separate from the stored lists that print reports.
	 */
	private boolean checked = false;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean isChecked) {
		this.checked = isChecked;
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * A debug line combining the extra-property flags with whether the id appears in each
	 * ItemManager list.
	 */
	public String print() {
		return "id=" + getId() + " " + getName() + " isO=" + isOptional() + " isR=" + isRequired() + " isA=" + isAutoSubscribe() + " isDBSub=" + isDBSub() + " isDBRSS=" + isDBRSS() + " isDBEv=" + isDBEv();
	}

	private Boolean isDBSub() {
		if (ItemManager.getSubscribed().contains(getId()))
			return true;
		return false;
	}

	private Boolean isDBRSS() {
		if (ItemManager.getFilteredRSS().contains(getId()))
			return true;
		return false;
	}

	private Boolean isDBEv() {
		if (ItemManager.getFilteredEvents().contains(getId()))
			return true;
		return false;
	}

	public Boolean isAutoSubscribe() {
		return getItemExtraPropertyBool("autosubscribe", false);
	}

	public Boolean isRequired() {
		final String s = getItemExtraProperty("subscriptiontype");
		Boolean b = false;
		// Only a value equal to "required", ignoring case, gives true. Null, blank, "optional" or
		// " required" with a space give false. isOptional works the same way with "optional".
		if (s != null && s.trim().length() > 0 && s.equalsIgnoreCase("required")) {
			b = true;
		}
		return b;
	}

	public Boolean isOptional() {
		final String s = getItemExtraProperty("subscriptiontype");
		Boolean b = false;
		if (s != null && s.trim().length() > 0 && s.equalsIgnoreCase("optional")) {
			b = true;
		}
		return b;
	}

	public Boolean isVisible() {

		String s = getItemExtraProperty("topicvisibility");
		// A missing or empty value counts as visible, so only "hidden", in any case, hides the
		// topic.
		if (Utils.isNullOrEmpty(s)) {
			s = "visible";
		}

		Boolean b = true;
		if (!Utils.isNullOrEmpty(s) && s.trim().length() > 0 && s.equalsIgnoreCase("hidden")) {
			b = false;
		}

		return b;
	}

}
