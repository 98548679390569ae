/*
 * Suspending call object that posts the map of named request bodies to
 * AccountService.postCivilityAttachments and returns the raw Response without checking it.
 */
package account.api

import retrofit2.Response
import com.orange.care.account.model.PostCivilityAttachmentsResponse

import okhttp3.RequestBody

internal class UploadPartsSuspend(val owner: AccountRepository, val parts: java.util.HashMap<String, RequestBody>) : suspend () -> Response<PostCivilityAttachmentsResponse> {
    override suspend fun invoke(): Response<PostCivilityAttachmentsResponse> {
        return ((owner.api as AccountService).postCivilityAttachments(parts))
    }

}
