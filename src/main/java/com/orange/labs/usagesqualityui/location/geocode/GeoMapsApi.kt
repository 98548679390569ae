/*
 * Declares the Retrofit geocode call, which sends the coordinates as latlng and the API key as
 * query parameters.
 */
package com.orange.labs.usagesqualityui.location.geocode

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

internal interface GeoMapsApi {
    @Headers("Content-Type: application/json")
    @GET("geocode/json")
    fun getGeocode(@Query("latlng") pLatLng: String?, @Query("key") mapsApiKey: String?): Call<GeoMapsApiResponse>?
}
