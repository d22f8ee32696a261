/*
 * Fixed analytics events, each with a category, an action, and a full event name that joins the
 * category and action with " - ".
 */
package com.zenvevia.amp.lib.analytics.event

enum class EventDescription(val category: String, val eventName: String, val action: String) {
	TUTORIAL_OPENED_NAV_BAR ("Tutorial", "Tutorial - Opened by Nav Bar Button", "Opened by Nav Bar Button"),
    TUTORIAL_IMAGE_VIEWED ("Tutorial", "Tutorial - Image Viewed", "Image Viewed"),
    TUTORIAL_VIDEO_VIEWED ("Tutorial", "Tutorial - Video Viewed", "Video Viewed"),
    TUTORIAL_CLOSED ("Tutorial", "Tutorial - Closed", "Closed"),
    PUSH_NOTIFICATION_RECEIVED ("Push Notification", "Push Notification - Received", "Received"),
    PUSH_NOTIFICATION_TAPPED ("Push Notification", "Push Notification - Tapped", "Tapped")
}
