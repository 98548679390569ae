/*
 * Suspend call that asks the SynonymManager's api for synonyms by one key and value, returning the
 * raw Retrofit response.
 */
package app.contract

import com.orange.care.o2.model.o2.nortario.O2SynonymResult
import retrofit2.Response

internal class FetchOfferByKeyLambda(private val owner: SynonymManager, private val key: String, private val value: String) : suspend () -> Response<O2SynonymResult> {
  override suspend operator fun invoke(): Response<O2SynonymResult> {
    // Queries synonyms for the given key and value.
    return owner.api.getSynonyms(key, value)
  }
}
