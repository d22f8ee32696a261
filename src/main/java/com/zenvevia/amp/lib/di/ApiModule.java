/*
 * Builds the REST layer for the user data service: a Retrofit instance over an OkHttp client with
 * Gson conversion, then a TasksApi created from it. Both methods are @Singleton, so a component
 * keeps one of each.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.api.TasksApi;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The REST clients of the user data service, one per application component.
 */
@Module
public class ApiModule {

    /**
     * Retrofit resolves endpoint paths against this base URL and rejects a base that does not end
     * with a slash.
     */
    private static final String USER_DATA_URL = "https://user-data.service.example/app/";

    @Provides
    @Singleton
    Retrofit provideRetrofit() {
        // Level NONE makes the interceptor log nothing. A higher level would log traffic through
        // OkHttp's logger.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        return new Retrofit.Builder().baseUrl(USER_DATA_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    @Provides
    @Singleton
    TasksApi provideTasksApi(Retrofit retrofit) {
        // Retrofit turns the TasksApi interface into an implementation that sends its calls to the
        // base URL above.
        return retrofit.create(TasksApi.class);
    }
}
