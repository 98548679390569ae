package app.web.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Service fetching a raw URL.
 */
interface RawUrlService {

    /**
     * Get raw content body.
     */
    @GET
    fun fetchUrl(@Url path: String?): Call<String>
}
