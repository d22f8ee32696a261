/*
 * Contract for fetching a device's topic subscriptions and sending one topic's subscribe or
 * unsubscribe change.
 */
package com.zenvevia.amp.lib.repository

import org.joda.time.DateTime

interface TopicRepository {
    fun getTopics(appId: String, deviceId: String, since: String?, listener: TopicRepositoryCallback? = null)
    fun sendTopic(appId: String, deviceId: String, topicId: String, isSubscribed: Boolean, lastModified: DateTime)
}
