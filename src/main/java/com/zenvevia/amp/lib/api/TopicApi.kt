/*
 * Retrofit endpoints for a device's topic events within an app. One lists the events, and the
 * other posts a topic body and returns a status response.
 */
package com.zenvevia.amp.lib.api

import com.zenvevia.amp.lib.http.entity.StatusResponse
import com.zenvevia.amp.lib.http.entity.TopicBody
import com.zenvevia.amp.lib.http.entity.TopicEntity

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TopicApi {
	/**
	 * A null timestamp drops the since query parameter, so every event is requested.
	 */
	@GET("{appid}/devices/{deviceid}/topics/events/")
	fun getTopics(@Path("appid") appId: String, @Path("deviceid") deviceId: String, @Query("since") timestamp:String?): Call<List<TopicEntity>>

    @POST("{appid}/devices/{deviceid}/topics/events")
    fun sendTopic(@Path("appid") appId: String, @Path("deviceid") deviceId: String, @Body body: TopicBody): Call<StatusResponse>
}
