/*
 * Exposes the account fetch as a suspend call on the repository's service.
 */
package account.api

class AccountFetchLambda(private val repository: AccountRepository) {
    suspend operator fun invoke() = (repository.api as AccountService).getAccount()
}
