/*
 * Syncs topic subscriptions with the server through NetworkProvider.topicProvider and keeps failed
 * sends in TopicPreferenceProvider.unsentTopics as a shared retry queue. sendTopic posts one
 * change, adds it to the queue on failure and removes it once the server reports success.
 * getTopics fetches the server states and first resends queued changes that are newer than the
 * server's record or unknown to it. It then applies the remaining server states to local topic
 * items and stores a lastModified value.
 */
package com.zenvevia.amp.lib.repository

import com.zenvevia.amp.lib.AppDomain
import com.zenvevia.amp.lib.constant.ItemExtraProperty
import com.zenvevia.amp.lib.http.NetworkProvider
import com.zenvevia.amp.lib.http.entity.StatusResponse
import com.zenvevia.amp.lib.http.entity.TopicBody
import com.zenvevia.amp.lib.http.entity.TopicEntity
import com.zenvevia.amp.lib.item.ItemManager
import com.zenvevia.amp.lib.messaging.Messaging
import com.zenvevia.amp.lib.provider.TopicPreferenceProvider
import com.zenvevia.amp.lib.subscriptions.TopicUtils
import com.zenvevia.amp.lib.util.LOG
import org.joda.time.DateTime
import org.joda.time.Seconds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object TopicRepositoryImpl : TopicRepository {

    private val TAG = TopicRepositoryImpl::class.java.simpleName

    private val topicNetworkProvider = NetworkProvider.topicProvider

    private const val DEVICE_TYPE = "AndroidDevice"
    /**
     * Action strings sent in TopicBody, also stored as the middle field of each queued entry.
     */
    private const val SUBSCRIBE = "subscribe"
    private const val UNSUBSCRIBE = "unsubscribe"

    /**
     * Server status that marks a topic as subscribed; any other status counts as unsubscribed.
     */
    private const val SUBSCRIBED = "subscribed"

    override fun getTopics(appId: String, deviceId: String, since: String?, listener: TopicRepositoryCallback?) {
        val callback = object : Callback<List<TopicEntity>> {
            override fun onFailure(call: Call<List<TopicEntity>>, t: Throwable) {
                LOG.e("getTopics: ${t.message}", t)
                listener?.callFailure()
            }

            override fun onResponse(call: Call<List<TopicEntity>>, response: Response<List<TopicEntity>>) {

                // A null body becomes an empty list, which ends in callFailure.
                val topics = response.body()?.toMutableList() ?: mutableListOf()

                // Each unsent topic is stored as "topicId;action;timestamp"
                TopicPreferenceProvider.unsentTopics?.let {
                    for (unsentTopic in it) {
                        val values = unsentTopic.split(";")
                        val topicId = values[0]
                        val isSubscribed = values[1] == SUBSCRIBE
                        val since = DateTime.parse(values[2])

                        val secondsSince = Seconds.secondsBetween(since, DateTime.now()).seconds

                        val serverTopic = topics.firstOrNull { it.topicId.equals(topicId, true) }
                        // A queued change wins when the server lacks the topic or the local change
                        // is more recent. For example, a change queued 30 seconds ago against a
                        // server entry from 120 seconds ago is resent, and the server entry is
                        // dropped so its stale state is not applied below.
                        if (serverTopic == null || secondsSince < serverTopic.secondsAgo) {
                            // Resends with the AppDomain and Messaging ids rather than this call's
                            // appId and deviceId, passing the queued time so the body carries that
                            // change's age.
                            sendTopic(AppDomain.getAppDomainID(), Messaging.getGcmDeviceId(), topicId, isSubscribed, since)
                            if (serverTopic != null) topics.remove(serverTopic)
                        }
                    }
                }

                val topicItems = TopicUtils.getTopics()
                for (topicItem in topicItems) {
                    // Matching is case-insensitive; items with no server entry keep their current
                    // state.
                    val topicId = topicItem.getItemExtraProperty(ItemExtraProperty.TOPIC_ID())
                    val retrievedTopic = topics.firstOrNull { it.topicId.equals(topicId, true) }
                    if (retrievedTopic != null) {
                        val isSubscribed = retrievedTopic.status == SUBSCRIBED
                        ItemManager.setSubscribed(topicItem.id, isSubscribed)
                    }
                }

                // Takes the lastModified of the final server entry rather than the newest one, and
                // saves it only when local topic items exist.
                val newLastModified = topics.map { it.lastModified }.lastOrNull()
                newLastModified?.let {
                    if (TopicUtils.getTopics().isNotEmpty()) TopicPreferenceProvider.lastModified = it
                }

                // If queued changes overrode every server entry, the caller gets callFailure.
                if (topics.isNotEmpty()) {
                    listener?.callSuccess()
                } else {
                    listener?.callFailure()
                }
            }
        }

        topicNetworkProvider.getTopics(appId, deviceId, since, callback)
    }

    override fun sendTopic(appId: String, deviceId: String, topicId: String, isSubscribed: Boolean, lastModified: DateTime) {
        val action = if (isSubscribed) SUBSCRIBE else UNSUBSCRIBE
        // The body carries the change's age in seconds, e.g. a lastModified 90 seconds ago gives
        // 90.
        val body = TopicBody(AppDomain.getAppDomainID(), Seconds.secondsBetween(lastModified, DateTime.now()).seconds, DEVICE_TYPE, topicId, action)

        val callback = object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                val unsentTopics = (TopicPreferenceProvider.unsentTopics)?.toMutableList()
                // Entries are matched by their first field, case-sensitively; an existing entry
                // for this topic is replaced, so this call adds no second one.
                val index = unsentTopics?.map { it.split(";").first() }?.indexOf(topicId) ?: -1
                if (index != -1) unsentTopics?.removeAt(index)
                // Stores the failure time, not lastModified, as the third field that getTopics
                // parses.
                unsentTopics?.add(listOf(topicId, action, DateTime.now().toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).joinToString(";"))
                TopicPreferenceProvider.unsentTopics = unsentTopics?.toSet() ?: setOf()
                LOG.e("unsentTopics = ${TopicPreferenceProvider.unsentTopics}")
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                val unsentTopics = (TopicPreferenceProvider.unsentTopics)?.toMutableList()
                val index = unsentTopics?.map { it.split(";").first() }?.indexOf(topicId) ?: -1
                // Removes the entry only when the status is true; other responses, including a
                // null body, leave it queued.
                if (index != -1 && response.body()?.status == true) {
                    unsentTopics?.removeAt(index)
                }
                TopicPreferenceProvider.unsentTopics = unsentTopics?.toSet()
            }
        }

        topicNetworkProvider.sendTopic(appId, deviceId, body, callback)
    }
}
