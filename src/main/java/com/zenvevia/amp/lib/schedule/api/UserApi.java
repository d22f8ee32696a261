package com.zenvevia.amp.lib.schedule.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The My Schedule of a device on the user-data service, kept per app domain by event item id.
 */
public interface UserApi {
    /**
     * PUT adds the item to the device's My Schedule.
     */
    @PUT("{app_id}/devices/{device_id}/myschedule/{item_id}")
    Call<ResponseBody> putItemToMySchedule(@Path("app_id") String appId, @Path("device_id") String deviceId, @Path("item_id") int itemId);

    /**
     * DELETE on the same path takes it out again.
     */
    @DELETE("{app_id}/devices/{device_id}/myschedule/{item_id}")
    Call<ResponseBody> deleteItemFromMySchedule(@Path("app_id") String appId, @Path("device_id") String deviceId, @Path("item_id") int itemId);
}
