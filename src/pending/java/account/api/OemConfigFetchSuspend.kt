package account.api

import app.config4.UrlResolver

internal class OemConfigFetchSuspend(val owner: AccountRepository) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // The key passed depends on UrlResolver.useAlternateBrand; ApiFetchSuspend's cast rule
        // applies.
        return ((owner.api as AccountService).getConfidentiality(if (UrlResolver.useAlternateBrand) "myh" else "oem"))
    }

}
