/*
 * Gson serialises these fields under the capitalised JSON names given in each SerializedName
 * annotation, so renaming a property does not change the wire format.
 */
package com.zenvevia.amp.lib.http.entity

import com.google.gson.annotations.SerializedName

data class TopicBody(
        @SerializedName("AppDomainId")
        val appDomainId: String,
        @SerializedName("SecondsAgo")
        val secondsAgo: Int,
        @SerializedName("ClientDeviceType")
        val clientDeviceType: String,
        @SerializedName("MessagingTopicId")
        val messagingTopicId: String,
        @SerializedName("Action")
        val action: String
)
