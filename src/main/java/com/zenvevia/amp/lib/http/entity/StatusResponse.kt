/*
 * Maps the JSON Success flag of a response to status.
 */
package com.zenvevia.amp.lib.http.entity

import com.google.gson.annotations.SerializedName

data class StatusResponse(
    @SerializedName("Success")
    val status: Boolean
)
