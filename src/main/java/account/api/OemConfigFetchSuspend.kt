/*
 * Suspending call object that fetches the confidentiality response from AccountService, sending
 * "myh" when UrlResolver.useSoshTheme is set and "oem" otherwise, and returns the unchecked
 * Response.
 */
package account.api

import retrofit2.Response
import com.orange.care.account.model.ConfidentialityResponse

import app.config4.UrlResolver

internal class OemConfigFetchSuspend(val owner: AccountRepository) : suspend () -> Response<ConfidentialityResponse> {
    override suspend fun invoke(): Response<ConfidentialityResponse> {
        // The key passed depends on UrlResolver.useSoshTheme; ApiFetchSuspend's cast rule
        // applies.
        return ((owner.api as AccountService).getConfidentiality(if (UrlResolver.useSoshTheme) "myh" else "oem"))
    }

}
