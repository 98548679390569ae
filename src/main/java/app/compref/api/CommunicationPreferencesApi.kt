/*
 * Retrofit interface with one suspending GET that fetches the account's telco-filtered
 * communication preferences as JSON; Retrofit leaves out the display parameter when it is null.
 */
package app.compref.api

import com.orange.care.compref.model.CommunicationPreferences
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface CommunicationPreferencesApi {

    @Headers("Accept: application/json")
    @GET("account/v2.0/communicationPreferences?filter=telco")
    suspend fun getCommunicationPreferences(@Query("display") display: String?): Response<CommunicationPreferences>
}
