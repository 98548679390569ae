/*
 * Declares the Retrofit endpoints for the current user's push subscriptions: create, refresh,
 * delete by usage id and update by device id. Each call sends and accepts JSON through its static
 * headers and returns Call<Void>, so callers see only the HTTP outcome and never parse a body. The
 * caller builds the JSON RequestBody and must execute or enqueue the returned Call.
 */
package app.push.api

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PushApi {

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("pushnotif/v2/users/current/pushes/subscriptions")
    fun subscribe(@Body body: RequestBody?): Call<Void>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Refresh is the only endpoint on the v1 path; the other three use v2.
     */
    @POST("pushnotif/v1/users/current/pushes/refreshSubscriptions")
    fun refreshSubscriptions(@Body body: RequestBody?): Call<Void>

    @DELETE("pushnotif/v2/users/current/pushes/subscriptions/{usageId}")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * usageId fills the {usageId} segment of the path, and Retrofit rejects a null path value when
     * the request is built.
     */
    fun unsubscribe(@Path("usageId") usageId: String?): Call<Void>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @PUT("pushnotif/v2/users/current/pushes/subscriptions/{deviceId}")
    fun updateSubscription(@Path("deviceId") deviceId: String?, @Body body: RequestBody?): Call<Void>

}
