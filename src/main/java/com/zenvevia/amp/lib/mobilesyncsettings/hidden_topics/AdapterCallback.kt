/*
 * Reports a switch toggle by list position to the owning adapter.
 */
package com.zenvevia.amp.lib.mobilesyncsettings.hidden_topics

interface AdapterCallback {

    fun onTopicChecked(itemPosition: Int, isChecked: Boolean)
}
