/*
 * Holds one Retrofit instance for the backend API, built when the object is first used, with a
 * Gson converter and ten-second connect, read and write timeouts. A host environment prefix read
 * from a string resource selects the base URL, and callers get typed API access through
 * topicProvider.
 */
package com.zenvevia.amp.lib.http

import com.zenvevia.amp.lib.LibraryApplication
import com.zenvevia.amp.lib.R
import com.zenvevia.amp.lib.api.TopicApi
import com.zenvevia.amp.lib.http.provider.TopicNetworkProviderImpl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkProvider {

    private const val API_URL = "data.backend.example/app/"
    private const val HTTPS = "https://"
    private const val UAT_PREFIX = "uat"
    private const val TIMEOUT = 10L

    private lateinit var retrofit: Retrofit

    init {
        val okHttpClientBuilder =
                OkHttpClient.Builder().apply {
                    connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                }

        retrofit = Retrofit.Builder()
                .baseUrl(
                        getEnvironmentUrl(LibraryApplication.context.getString(R.string.host_environment_prefix))
                )
                .client(okHttpClientBuilder.build())
                .addConverterFactory(
                        GsonConverterFactory.create()
                )
                .build()
    }

    /**
     * Each read builds a new TopicApi service and a new provider over the shared Retrofit
     * instance.
     */
    val topicProvider: TopicNetworkProviderImpl
        get() = TopicNetworkProviderImpl(retrofit.create(
                TopicApi::class.java))

    private fun getEnvironmentUrl(environment: String) = buildString {
        append("$HTTPS${when (environment) {
            UAT_PREFIX -> "$environment-"
            else -> ""
        }}$API_URL")
    }
}
