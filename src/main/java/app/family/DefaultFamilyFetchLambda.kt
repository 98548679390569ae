/*
 * Fetches families via the repository's API, passing true for both flags.
 */
package app.family

import family.api.FamilyApi

class DefaultFamilyFetchLambda(private val repository: FamilyRepository) {
    suspend operator fun invoke() = (repository.api as FamilyApi).getFamilies(true, true)
}
