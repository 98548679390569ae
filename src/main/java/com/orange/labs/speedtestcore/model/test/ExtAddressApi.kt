/*
 * Retrofit endpoint that fetches an ExtAddress by GET from a caller-supplied full URL.
 */
package com.orange.labs.speedtestcore.model.test

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ExtAddressApi {
    @GET
    fun getExtAddress(@Url url: String?): Call<ExtAddress?>?
}
