/*
 * Declares a Retrofit call that sends a BadgeTask as the JSON body of a PUT marking one user's
 * task complete within an app.
 */
package com.zenvevia.amp.lib.api;

import com.zenvevia.amp.lib.api.model.BadgeTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface TasksApi {

    @PUT("{appid}/users/{userid}/tasks/{taskid}/complete")
    Call<ResponseBody> notifyTaskComplete(@Path("appid") String appid, @Path("userid") String userid, @Path("taskid") String taskid, @Body BadgeTask task);
}
