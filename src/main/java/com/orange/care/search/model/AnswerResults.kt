/*
 * Serializable wrapper around a list of HitResults that offers two filtered views: results that
 * have hits, and a map keyed by index title.
 */
package com.orange.care.search.model

import kotlinx.serialization.Serializable

@Serializable
data class AnswerResults(
    val results: ArrayList<HitResults>
) {

    fun resultsNotEmpty() = results.filter { it.hits.isNotEmpty() }

    fun toMap(): Map<String, HitResults> {
        // A null nbHits counts as zero and is dropped; if two results share a title, the later one
        // overwrites the earlier.
        return results
            .filter { (it.nbHits ?: 0) > 0 }
            .associateBy { IndexType.fromIndexName(it.index ?: "").title }
            .toMutableMap()
    }

    companion object {
        const val TAG = "AnswerResults"
    }
}
