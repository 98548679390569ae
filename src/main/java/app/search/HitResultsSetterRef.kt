/*
 * Suspend callback that assigns each received HitResults to the repository's hitResults property.
 */
package app.search

import com.orange.care.search.model.HitResults

class HitResultsSetterRef(private val repository: SearchManager) : suspend (HitResults) -> Unit {

    override suspend fun invoke(results: HitResults) {
        repository.hitResults = results
    }
}
