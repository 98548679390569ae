/*
 * Suspending call object that casts owner.api to AccountService and returns the raw getAvatar
 * response, unchecked.
 */
package account.api

import retrofit2.Response
import com.orange.care.account.model.AvatarResponse

internal class AvatarFetchSuspend(val owner: AccountRepository) : suspend () -> Response<AvatarResponse> {
    override suspend fun invoke(): Response<AvatarResponse> {
        return ((owner.api as AccountService).getAvatar())
    }

}
