package app.search

import com.orange.care.search.model.HitResults

// Reference to the repository's mutable hit results property
class HitResultsPropertyRef(private val repository: SearchManager) {

    var hitResults: HitResults?
        get() = repository.hitResults
        set(value) {
            // Writes straight through to the repository; the getter also reads from there, so
            // nothing is cached here.
            repository.hitResults = value
        }
}
