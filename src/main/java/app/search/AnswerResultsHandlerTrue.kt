/*
 * Suspend callback that passes each received AnswerResults to SearchManager.mergeResults with the
 * flag true.
 */
package app.search

import com.orange.care.search.model.AnswerResults

class AnswerResultsHandlerTrue(private val repository: SearchManager) : suspend (AnswerResults) -> Unit {

    override suspend fun invoke(results: AnswerResults) {
        repository.mergeResults(results, true)
    }
}
