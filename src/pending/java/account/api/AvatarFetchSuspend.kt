package account.api

internal class AvatarFetchSuspend(val owner: AccountRepository) : suspend () -> Any? {
    /**
     * Casts owner.api to AccountService; any other type throws ClassCastException.
     */
    override suspend fun invoke(): Any? {
        return ((owner.api as AccountService).getAvatar())
    }

}
