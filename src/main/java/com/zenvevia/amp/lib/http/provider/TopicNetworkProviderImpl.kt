/*
 * Implements TopicNetworkProvider by building each call on the supplied TopicApi and enqueuing it,
 * so requests run asynchronously. Results or failures reach the caller only through the given
 * Retrofit Callback.
 */
package com.zenvevia.amp.lib.http.provider

import com.zenvevia.amp.lib.api.TopicApi
import com.zenvevia.amp.lib.http.entity.StatusResponse
import com.zenvevia.amp.lib.http.entity.TopicBody
import com.zenvevia.amp.lib.http.entity.TopicEntity
import retrofit2.Callback

class TopicNetworkProviderImpl(
        override val api: TopicApi
) : TopicNetworkProvider {

    override fun getTopics(appId: String, deviceId: String, timestamp: String?, callback: Callback<List<TopicEntity>>) {
        // enqueue returns at once; the callback fires later, so callers must not expect topics on
        // return.
        api.getTopics(appId, deviceId, timestamp).enqueue(callback)
    }

    override fun sendTopic(appId: String, deviceId: String, topic: TopicBody, callback: Callback<StatusResponse>) {
        api.sendTopic(appId, deviceId, topic).enqueue(callback)
    }
}
