package com.zenvevia.amp.lib.subscriptions;

import com.zenvevia.amp.lib.item.Item;

import org.jetbrains.annotations.NotNull;

/**
 * Row model for one topic and its schedule item. Label and image come from the topic, and its
 * checked flag is separate from Topic's.
 */
public class TopicEvent extends Item {

	public TopicEvent(Topic t, Item i) {
		super(i);
		topic = t;
	}

	@Override
	public String getImageUrl() {
		return topic.getImageUrl();
	}

	public Topic topic;

	private boolean checked = false;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean isChecked) {
		this.checked = isChecked;
	}

	@NotNull
	@Override
	public String toString() {
		return topic.getName();
	}

}
