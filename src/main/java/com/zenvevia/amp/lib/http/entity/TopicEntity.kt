/*
 * Gson maps topicid and lastmodified explicitly, while status and secondsAgo bind to JSON keys of
 * the same names.
 */
package com.zenvevia.amp.lib.http.entity

import com.google.gson.annotations.SerializedName

data class TopicEntity(
    @SerializedName("topicid")
    val topicId: String,
    val status: String,
    @SerializedName("lastmodified")
    val lastModified: String,
    val secondsAgo: Int
)
