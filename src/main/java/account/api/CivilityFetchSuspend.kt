/*
 * Suspending call object that casts owner.api to AccountService and returns the raw
 * getChangeCivilityForm response without checking its status.
 */
package account.api

import retrofit2.Response
import com.orange.care.account.model.ChangeCivilityResponse

internal class CivilityFetchSuspend(val owner: AccountRepository) : suspend () -> Response<ChangeCivilityResponse> {
    override suspend fun invoke(): Response<ChangeCivilityResponse> {
        return ((owner.api as AccountService).getChangeCivilityForm())
    }

}
