/*
 * Declares the asynchronous topic operations, listing and submitting, that callers run against a
 * TopicApi, with results delivered to a Retrofit Callback.
 */
package com.zenvevia.amp.lib.http.provider

import com.zenvevia.amp.lib.api.TopicApi
import com.zenvevia.amp.lib.http.entity.StatusResponse
import com.zenvevia.amp.lib.http.entity.TopicBody
import com.zenvevia.amp.lib.http.entity.TopicEntity
import retrofit2.Callback

interface TopicNetworkProvider {
    val api: TopicApi
    /**
     * A null timestamp is allowed and handed to the API as is.
     */
    fun getTopics(appId: String, deviceId: String, timestamp: String?, callback: Callback<List<TopicEntity>>)
    fun sendTopic(appId: String, deviceId: String, topic: TopicBody, callback: Callback<StatusResponse>)
}
