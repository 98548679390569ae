/*
 * Suspending call object that sends the body to AccountService.addContact and returns the raw
 * ContactResponse Response, unchecked.
 */
package account.api

import retrofit2.Response
import com.orange.care.account.model.ContactResponse

import okhttp3.RequestBody

internal class BodyRequestSuspend(val owner: AccountRepository, val body: RequestBody) : suspend () -> Response<ContactResponse> {
    override suspend fun invoke(): Response<ContactResponse> {
        return ((owner.api as AccountService).addContact(body))
    }

}
