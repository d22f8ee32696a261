/*
 * Receives a toggled Topic and its new checked state.
 */
package com.zenvevia.amp.lib.mobilesyncsettings.hidden_topics

import com.zenvevia.amp.lib.subscriptions.Topic

interface TopicAdapterCallback {

    fun onTopicChecked(topic: Topic, isChecked: Boolean)
}
