// Stand-in for the host app's Retrofit API (outside code: the host app is not rebuilt): the calls modules make.
package com.q2.app.ws

import com.q2.app.ws.models.EmptyLoginUserEntity
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ServiceCallsV2 {
    @POST("mobilews/logonUser")
    fun postEmptyLogonUser(@Body user: EmptyLoginUserEntity): Call<ResponseBody>
}
