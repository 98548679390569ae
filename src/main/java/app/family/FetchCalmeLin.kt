/*
 * Calls getFamilyAdvantages on the repository's api, after casting it to FamilyApi.
 */
package app.family

import family.api.FamilyApi

class  FetchCalmeLin(private val owner: CalmeLinRepository) {
  suspend operator fun invoke() = (owner.api as FamilyApi).getFamilyAdvantages()
}
