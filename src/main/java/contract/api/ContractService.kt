/*
 * Retrofit interface that fetches one contract of the current user as a Pcm parsed from JSON, with
 * cid filling the path.
 */
package contract.api

import com.orange.care.pcm.model.Pcm

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * API du PCM
 *
 */
interface ContractService {
    @Headers(
        "Accept: application/json"
    )
    @GET("onlinestore/v1.1/newpcm/users/current/contracts/{cid}")
    suspend fun getContract(@Path("cid") cid: String): Response<Pcm>

}
