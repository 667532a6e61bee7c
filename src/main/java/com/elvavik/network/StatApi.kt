/*
 * Lazily builds one Retrofit client for the Api interface and returns that same instance on every
 * later access.
 */
package com.elvavik.network

import com.elvavik.common.CommonUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class StatApi {
    companion object {
        private var api: Api? = null
        val instance: Api
            get() {
                if (api == null) {
                    val httpClient = OkHttpClient.Builder()
                    val client = httpClient.build()
                    // The base URL comes from the daltavia.api.url system property and falls back
                    // to the fixed default when the property is unset. JSON conversion uses the
                    // Gson instance from CommonUtils.
                    val retrofit: Retrofit = Retrofit.Builder()
                        .baseUrl(System.getProperty("daltavia.api.url", "http://stat.service.example"))
                        .addConverterFactory(GsonConverterFactory.create(CommonUtils.gson()))
                        .client(client)
                        .build()
                    api = retrofit.create(Api::class.java)
                }
                return api!!
            }
    }
}
