/*
 * Tells a getTopics caller whether the fetch produced any topics.
 */
package com.zenvevia.amp.lib.repository

interface TopicRepositoryCallback {
    fun callSuccess()
    fun callFailure()
}
