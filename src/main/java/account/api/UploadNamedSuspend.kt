/*
 * Suspending call object that passes the request body and name to AccountService.updateConsent and
 * returns the raw PermissionResponse.
 */
package account.api

import retrofit2.Response
import com.orange.care.account.model.PermissionResponse

import okhttp3.RequestBody

internal class UploadNamedSuspend(val owner: AccountRepository, val body: RequestBody, val name: String) : suspend () -> Response<PermissionResponse> {
    override suspend fun invoke(): Response<PermissionResponse> {
        return ((owner.api as AccountService).updateConsent(body, name))
    }

}
