/*
 * Sends custom attributes to the device's Pinpoint endpoint through static calls. Every sender
 * method passes its values into addAttributeAndUpdate. That method looks up the default mobile
 * client on each call, so this class keeps no state of its own between calls.
 */
package com.zenvevia.amp.lib.messaging;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.amazonaws.mobileconnectors.pinpoint.targeting.TargetingClient;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.mobile.AWSMobileClient;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Custom attributes of this device's Pinpoint endpoint, which campaigns use to pick their
 * audience. Each call replaces the values of one attribute and sends the endpoint profile. Until
 * the mobile client has a Pinpoint manager, nothing is sent.
 */
public class AWSPinPointCustomAttributes {
    /**
     * Keys of the endpoint's custom attributes. Each sender method except addAttributeAndUpdate
     * writes exactly one of them, and the two topic methods share ATTR_SUBSCRIBED_TOPICS.
     */
    public static final String ATTR_CARRIER_NAME = "CarrierName";
    public static final String ATTR_DEVICE_ID = "DeviceId";
    public static final String ATTR_SUBSCRIBED_TOPICS = "SubscribedTopics";
    public static final String ATTR_SPONSOR_CLICKTHROUGH = "AMPSponsorClickthrough";

    /**
     * Only static methods are offered, so no instance can be made.
     */
    private AWSPinPointCustomAttributes() {
    }

    public static void sendCarrierName() {
        TelephonyManager telephonyManager = (TelephonyManager) LibraryApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or an empty operator name sends nothing, and no attribute
        // call is made for the carrier.
        String carrierName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
        if (!Utils.isNullOrEmpty(carrierName)) {
            addAttributeAndUpdate(ATTR_CARRIER_NAME, Collections.singletonList(carrierName));
        }
    }

    public static void sendDeviceId() {
        // Wraps the id in a one-element list, because the attribute call takes lists. The id's
        // value is not checked here.
        addAttributeAndUpdate(ATTR_DEVICE_ID, Collections.singletonList(Messaging.getGcmDeviceId()));
    }

    /**
     * Topic names are sent without spaces, as the subscription screen stores them.
     */
    public static void onSubscribedTopics(List<Item> topics) {
        // The LinkedHashSet drops duplicates and keeps first-seen order. For example, topics
        // "Local News" and "LocalNews" both map to "LocalNews" and are sent once.
        Set<String> names = new LinkedHashSet<>();
        for (Item topic : topics) {
            // Only plain spaces are removed by replace. trim then strips any other edge
            // whitespace, such as tabs or newlines.
            names.add(topic.getName().replace(" ", "").trim());
        }
        onSubscribedTopic(names);
    }

    public static void onSubscribedTopic(Collection<String> topicNames) {
        // Copies into a new list because the attribute call takes a List. An empty collection
        // sends an empty list for the attribute.
        addAttributeAndUpdate(ATTR_SUBSCRIBED_TOPICS, new ArrayList<>(topicNames));
    }

    public static void onAMPSponsorClickthrough(List<String> sponsorNames) {
        // The list is passed on as given; no copy is made here.
        addAttributeAndUpdate(ATTR_SPONSOR_CLICKTHROUGH, sponsorNames);
    }

    public static void addAttributeAndUpdate(String name, List<String> values) {
        AWSMobileClient mobileClient = AWSMobileClient.defaultMobileClient();
        // Both checks are needed: the client may not exist yet, or may exist without a Pinpoint
        // manager. In either case the values are only logged and are not kept for a later retry.
        if (mobileClient == null || mobileClient.getPinpointManager() == null) {
            LOG.INSTANCE.d("Pinpoint not initialized; attribute " + name + " not sent");
            return;
        }
        TargetingClient targetingClient = mobileClient.getPinpointManager().getTargetingClient();
        // The attribute must be set before updateEndpointProfile, so the profile that is sent
        // carries the new values.
        targetingClient.addAttribute(name, values);
        targetingClient.updateEndpointProfile();
        LOG.INSTANCE.d("Pinpoint attribute " + name + "=" + values);
    }
}
