/*
 * Keeps a local record of liked item IDs in shared preferences and reports each like or dislike to
 * a remote user API. Each like or dislike first updates the stored set and then queues a request
 * whose callback only logs the outcome. The local set is what isItemLiked reads, and the server's
 * answer never changes it. The Retrofit client is built once in the constructor through a chain of
 * provider methods: logging interceptor, OkHttp client, Retrofit, then the API interface.
 */
package com.zenvevia.amp.isc_library.repository;

import android.content.SharedPreferences;
import android.util.Log;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.api.UserApi;
import com.zenvevia.amp.lib.messaging.Messaging;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserRepository {
    private static final String TAG = UserRepository.class.getSimpleName();

    private static final String KEY_LIKED_ITEMS = "liked_items";

    private SharedPreferences sPref;

    private UserApi api;

    /**
     * One callback is shared by every request; it logs the outcome and does nothing else.
     */
    private Callback<ResponseBody> emptyCallback;

    public UserRepository(SharedPreferences sharedPreferences) {
        this.sPref = sharedPreferences;

        this.api = provideUserApi(provideRetrofit(provideOkHttpClient(provideHttpLoggingInterceptor())));
        emptyCallback = new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call,
                    Response<ResponseBody> response) {
                Log.d(TAG, "onResponse() called with: " + "call = [" + call + "], response = ["
                        + response.isSuccessful() + "]");
            }

            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "onFailure() called with: " + "call = [" + call + "], t = [" + t + "]");
            }
        };
    }

    public boolean isItemLiked(int itemId) {
        // IDs are stored as decimal strings, so item 42 is looked up as "42". A missing key yields
        // an empty set and so false.
        Set<String> savedSet = sPref.getStringSet(KEY_LIKED_ITEMS, new HashSet<>());
        return savedSet.contains(String.valueOf(itemId));
    }

    private void saveLikedItemId(int itemId) {
        // Copy: the set returned by SharedPreferences must not be modified in place
        Set<String> savedSet = new HashSet<>(sPref.getStringSet(KEY_LIKED_ITEMS, new HashSet<>()));
        savedSet.add(String.valueOf(itemId));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // isItemLiked sees the change right away.
        sPref.edit().putStringSet(KEY_LIKED_ITEMS, savedSet).apply();
    }

    private void removeLikeItemId(int itemId) {
        Set<String> savedSet = new HashSet<>(sPref.getStringSet(KEY_LIKED_ITEMS, new HashSet<>()));
        // Removing an ID that was never liked leaves the set unchanged, but the set is still
        // written back.
        savedSet.remove(String.valueOf(itemId));
        sPref.edit().putStringSet(KEY_LIKED_ITEMS, savedSet).apply();
    }

    public void likeItem(int itemId) {
        saveLikedItemId(itemId);
        // Requests carry the app domain ID and the messaging device ID along with the item ID.
        api.likeItem(AppDomain.getAppDomainID(), Messaging.getGcmDeviceId(), itemId)
                .enqueue(emptyCallback);
    }

    public void dislikeItem(int itemId) {
        removeLikeItemId(itemId);
        api.dislikeItem(AppDomain.getAppDomainID(), Messaging.getGcmDeviceId(), itemId)
                .enqueue(emptyCallback);
    }

    private UserApi provideUserApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    /**
     * The Gson converter is registered, but both calls used here return a raw ResponseBody.
     */
    private Retrofit provideRetrofit(OkHttpClient client) {
        return new Retrofit.Builder().baseUrl("https://user-data.service.example/app/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    private OkHttpClient provideOkHttpClient(HttpLoggingInterceptor interceptor) {
        return new OkHttpClient.Builder().addInterceptor(interceptor).build();
    }

    private HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        // NONE: headers and bodies carry user data, so they must not reach the log.
        return new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
    }
}
