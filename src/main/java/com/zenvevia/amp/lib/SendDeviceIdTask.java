/*
 * Registers this device's push endpoint with the data service on a background thread. The provider
 * is PINPOINT when an AWS mobile client exists and AIRSHIP otherwise, which decides whether the
 * endpoint ids come from the AWS client or from the id given to the constructor. The result is
 * posted as JSON, and whether the request succeeded is stored in shared preferences.
 */
package com.zenvevia.amp.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.mobile.AWSMobileClient;
import com.zenvevia.amp.lib.util.LOG;

import javax.inject.Inject;

import org.json.JSONObject;

public class SendDeviceIdTask extends AsyncTask<Void, Void, Void>{
    /**
     * Also set by the constructor's own injection through the activity component.
     */
    @Inject public HostProvider hostProvider;

    private String mEndpointId;

    public enum ProviderType {
        PINPOINT, AIRSHIP
    }

    @Inject
    public SendDeviceIdTask(Activity activity, String endpointId) {
        ((HasActivityComponent) activity).getComponent().inject(this);
        mEndpointId = endpointId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }

    @Override
    protected Void doInBackground(Void... params) {
        // The provider is chosen once per run, before any request is built.
        final String providerType = (AWSMobileClient.defaultMobileClient() != null ? ProviderType.PINPOINT: ProviderType.AIRSHIP).toString();
        //send deviceID to server
        sendEndPointARNData(providerType);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    private void sendEndPointARNData(String providerType){
        int appId = Integer.parseInt(AppDomain.getAppDomainID());
        // For app id 12 this gives the data service URL followed by "app/12/device/<gcm
        // id>/endpoint".
        String url = hostProvider.getDataServiceUrl() + "app/" + appId + "/device/" + Messaging.getGcmDeviceId() +"/endpoint";


        JSONObject json = new JSONObject();
        try {
            json.put("platform", "android");
            if(providerType.equalsIgnoreCase(ProviderType.PINPOINT.toString())) {
                json.put("provider", providerType);
                // Both PINPOINT values are read from the default AWS mobile client that made the
                // provider PINPOINT.
                String endpointArn = AWSMobileClient.defaultMobileClient().getPushManager().getEndpointArn();
                json.put("endpointarn", endpointArn);
                String endpointId = AWSMobileClient.defaultMobileClient().getPinpointManager()
                      .getTargetingClient().currentEndpoint().getEndpointId();
                json.put("endpointid", endpointId);
            }else if(providerType.equalsIgnoreCase(ProviderType.AIRSHIP.toString())){
                json.put("provider", providerType);
                json.put("endpointid", mEndpointId);
                // Without an endpoint id the task is cancelled and nothing is sent or stored.
                if(mEndpointId == null) {
                    cancel(true);
                    return;
                }
            }
            HttpAmpService request = new HttpAmpService(url);
            request.sendRequestOnly(json.toString(), "application/json", HttpAmpService.POST);

            //TODO do we need to specifically watch for certain response codes? Or update database?
            request.getResponseStatus();

            //Set pinpoint to sent
            SharedPreferences sharedPreferences = LibraryApplication.context.getSharedPreferences("PINPOINT_REGISTRATION_PREFS", Context.MODE_PRIVATE);
            // Stores whether the POST succeeded; a later failure overwrites an earlier true with
            // false.
            sharedPreferences.edit().putBoolean("PINPOINT_REGISTRATION_ENDPOINT_ARN_BOOLEAN_SENT_PREFS", request.isSuccess()).apply();

        } catch (Exception e) {
            // Any exception while building or sending is only logged, and the sent flag is left
            // unchanged.
            LOG.INSTANCE.e("sendEndpointARNData", e);
        }
    }
}
