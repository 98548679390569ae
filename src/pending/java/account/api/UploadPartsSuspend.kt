package account.api

import okhttp3.RequestBody

internal class UploadPartsSuspend(val owner: AccountRepository, val parts: java.util.HashMap<String, RequestBody>) : suspend () -> Any? {
    /**
     * Casts owner.api to AccountService; each map entry is one attachment part.
     */
    override suspend fun invoke(): Any? {
        return ((owner.api as AccountService).postCivilityAttachments(parts))
    }

}
