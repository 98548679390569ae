package app.contract

import o2.api.SynonymService

internal class FetchOfferByKeyLambda(private val owner: SynonymApi, private val key: String, private val value: String) : suspend () -> Any? {
  override suspend operator fun invoke(): Any? {
    // Queries synonyms for the given key and value; a null api throws.
    return (owner.api as SynonymService?)!!.getSynonyms(key, value)
  }
}
