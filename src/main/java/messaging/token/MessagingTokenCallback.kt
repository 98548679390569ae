/*
 * Handles the Retrofit response for a messaging token request by posting one event on Events for
 * each outcome. A recognized error in the parsed error body wins; otherwise a missing body posts
 * an ErrorNotice with null, and a present body posts token and sub together as a StringPair.
 * Transport failures are logged and end in the same null ErrorNotice.
 */
package messaging.token

import com.orange.care.messaging.model.MessagingTokenResponse
import app.annotation.Events
import app.contract2.ErrorNotice
import app.contract2.StringPair
import app.net2.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util5.ErrorLogger

class MessagingTokenCallback : Callback<MessagingTokenResponse> {

    override fun onResponse(
        call: Call<MessagingTokenResponse>,
        response: Response<MessagingTokenResponse>
    ) {
        val validResponse = response.body()
        val errorResponse = ApiUtils.parseErrorBody(response)
        if (errorResponse?.error != null) { // Server returned recognized error
            Events.post(ErrorNotice(errorResponse.error!!))
        } else if (validResponse == null) { // Other http error
            Events.post(ErrorNotice(null))
        } else {  // request success and server returned expected payload
            Events.post(
                StringPair(
                    validResponse.token,
                    validResponse.sub
                )
            )
        }
    }

    override fun onFailure(call: Call<MessagingTokenResponse>, t: Throwable) {
        ErrorLogger.log(t)
        Events.post(ErrorNotice(null))
    }

}
