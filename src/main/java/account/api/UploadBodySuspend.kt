/*
 * Suspending call object that sends the given body to AccountService.updateAvatar and returns its
 * bodiless Response.
 */
package account.api

import retrofit2.Response

import okhttp3.RequestBody

internal class UploadBodySuspend(val owner: AccountRepository, val body: RequestBody) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> {
        return ((owner.api as AccountService).updateAvatar(body))
    }

}
