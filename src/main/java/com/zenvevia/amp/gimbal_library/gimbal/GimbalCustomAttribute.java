package com.zenvevia.amp.gimbal_library.gimbal;

import android.util.Log;

import com.zenvevia.amp.lib.mobile.AWSMobileClient;
import com.zenvevia.amp.lib.util.PushUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This is helper class which will be used for updating custom attribute to Amazon Pinpoint
 */
public class GimbalCustomAttribute {

    private static final String TAG = GimbalCustomAttribute.class.getName();

    /**
     * Unlike updateGimbalCustomAttribute, this does not remove the existing attribute first.
     */
    public static void reportGimbalCustomAttribute(String key, ArrayList<String> values){
        // add attribute and update end-point
        addAttributeAndUpdate(key, values);
    }

    /**
     * updates gimbal custom attribute information in AWS Pinpoint
     */
    public static void updateGimbalCustomAttribute(String key, ArrayList<String> values){
        // check AWS Mobile Client initialized or not //
        if(AWSMobileClient.defaultMobileClient() == null)
            return;
        //delete old attribute and join in same end-point
        //if same attribute and attributes from different gimbal place is entered, the original one is overwitten
        AWSMobileClient.defaultMobileClient().getPinpointManager().getTargetingClient().removeAttribute(key);
        // The removal runs even when Pinpoint push is off, because the push check exists only
        // inside addAttributeAndUpdate.
        addAttributeAndUpdate(key, values);
    }


    /**
     * adds gimbal custom attribute and updates end-point
     */
    public static void addAttributeAndUpdate(String key, List<String> values){
        // only if push type is Pinpoint and enabled we send gimbal md
        if (PushUtils.isPinpointPushTypeAndEnabled()) {
            // check AWS Mobile Client initialized or not //
            if (AWSMobileClient.defaultMobileClient() == null)
                return;
            Log.d(TAG, "addAttributeAndUpdate called");
            // updateEndpointProfile() right after addAttribute sends the changed endpoint profile.
            AWSMobileClient.defaultMobileClient().getPinpointManager().getTargetingClient().addAttribute(key, values);
            AWSMobileClient.defaultMobileClient().getPinpointManager().getTargetingClient().updateEndpointProfile();
        }

    }
}
