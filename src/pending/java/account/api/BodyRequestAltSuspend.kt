/*
 * Suspending call object that sends the body to AccountService.updateAuthentication and returns
 * the raw Boolean Response.
 */
package account.api

import retrofit2.Response

import okhttp3.RequestBody

internal class BodyRequestAltSuspend(val owner: AccountRepository, val body: RequestBody) : suspend () -> Response<Boolean> {
    override suspend fun invoke(): Response<Boolean> {
        return ((owner.api as AccountService).updateAuthentication(body))
    }

}
