/*
 * Suspending call object that casts owner.api to AccountService and returns the raw
 * getAuthentication response, throwing ClassCastException if api is another type.
 */
package account.api

import retrofit2.Response
import com.orange.care.account.model.AuthenticationResponse

internal class ApiFetchSuspend(val owner: AccountRepository) : suspend () -> Response<AuthenticationResponse> {
    override suspend fun invoke(): Response<AuthenticationResponse> {
        return ((owner.api as AccountService).getAuthentication())
    }

}
