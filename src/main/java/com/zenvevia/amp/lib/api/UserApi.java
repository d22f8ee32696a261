/*
 * Declares Retrofit calls for a device's like of an item: the same path is sent as a PUT to add
 * the like and as a DELETE to remove it.
 */
package com.zenvevia.amp.lib.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UserApi {
    @PUT("{app_id}/devices/{device_id}/likes/{item_id}")
    Call<ResponseBody> likeItem(@Path("app_id") String appId, @Path("device_id") String deviceId, @Path("item_id") int itemId);

    @DELETE("{app_id}/devices/{device_id}/likes/{item_id}")
    Call<ResponseBody> dislikeItem(@Path("app_id") String appId, @Path("device_id") String deviceId, @Path("item_id") int itemId);
}
