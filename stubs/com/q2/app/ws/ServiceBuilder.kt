// Stand-in for the host app's Retrofit set-up (outside code: the host app is not rebuilt). The host's
// server address is a setting (baseUrl, given by the host at start); every call carries the session token
// of the last token sign-in; request bodies go out as JSON (Gson).
package com.q2.app.ws

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import retrofit2.Retrofit

object ServiceBuilder {
    const val TOKEN_HEADER = "q2token"

    @JvmStatic
    var baseUrl: String = ""

    private var q2Token: String? = null

    @JvmStatic
    fun setQ2Token(token: String?) {
        q2Token = token
    }

    private object JsonBodies : Converter.Factory() {
        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<*, RequestBody> = Converter<Any, RequestBody> { Gson().toJson(it).toRequestBody("application/json".toMediaType()) }
    }

    @JvmStatic
    fun getMainService(): Retrofit {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            q2Token?.let { request.header(TOKEN_HEADER, it) }
            chain.proceed(request.build())
        }.build()
        return Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(client)
            .addConverterFactory(JsonBodies)
            .build()
    }
}
