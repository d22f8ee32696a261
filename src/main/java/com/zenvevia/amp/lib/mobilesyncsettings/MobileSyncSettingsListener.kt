/*
 * Declares the two navigation actions a sync settings screen can request.
 */
package com.zenvevia.amp.lib.mobilesyncsettings

interface MobileSyncSettingsListener {

    fun openHiddenTopics()

    fun openSubscribedTopics()

}
