/*
 * Turns typing in the autocomplete input of O2NortaRioSearchFragment into synonym searches and
 * shows their results in its dropdown. Three or more characters call viewModel.searchSynonyms and
 * start a coroutine that collects viewModel.uiState through SynonymResultEmitter, which toggles
 * the activity's patience indicator and shows either an error or the synonyms. An empty field
 * shows SynonymManager.synonymResult() instead.
 */
package app.nortario.handlers

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import app.contract.SynonymManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.o2.model.o2.nortario.O2SynonymResult
import com.orange.care.o2.ui.o2.nortario.O2NortaRioSearchFragment
import com.orange.mysosh.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SynonymTextWatcher(private val searchFragment: O2NortaRioSearchFragment) : TextWatcher {

    /**
     * Cancelled and replaced on each search, so at most one collector updates the fragment.
     */
    private var collectJob: Job? = null

    override fun afterTextChanged(s: Editable) {
        if (searchFragment.autoCompleteInput?.text.toString().isEmpty()) {
            searchFragment.showSynonyms(SynonymManager.synonymResult(), true)
        }
    }

    /**
     * Checks the field's text before the edit lands, and afterTextChanged repeats the check after
     * it.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (searchFragment.autoCompleteInput?.text.toString().isEmpty()) {
            searchFragment.showSynonyms(SynonymManager.synonymResult(), true)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Clears any error look left by an earlier Failure before the new text is judged.
        searchFragment.aliasDropdown?.setValidDesign()
        if (searchFragment.autoCompleteInput?.text.toString().isNotEmpty() && searchFragment.autoCompleteInput?.text.toString().length >= 3) {
            // When isFrance is true, "roaming" offers are searched; otherwise "international" ones
            // are.
            val offerType = if (searchFragment.isFrance) "roaming" else "international"
            searchFragment.viewModel.searchSynonyms(offerType, searchFragment.autoCompleteInput?.text.toString())
            collectJob?.cancel()
            // The first value received is whatever uiState holds at this moment, which can be the
            // previous search's result until the new search emits.
            collectJob = searchFragment.lifecycleScope.launch {
                searchFragment.viewModel.uiState.collect(
                        SynonymResultEmitter(searchFragment))
            }
        } else if (searchFragment.autoCompleteInput?.text.toString().isEmpty()) {
            searchFragment.showSynonyms(SynonymManager.synonymResult(), true)
        } else {
            // Reached for one or two characters, e.g. "Pa": no search runs and the dropdown is
            // closed.
            searchFragment.autoCompleteInput?.dismissDropDown()
        }
    }

    private class SynonymResultEmitter(private val searchFragment: O2NortaRioSearchFragment) : FlowCollector<ApiResult2<*>> {
        override suspend fun emit(apiResult: ApiResult2<*>) {
            when (apiResult) {
                is ApiResult2.Empty, is ApiResult2.Loading -> (searchFragment.activity as? BaseActivity)?.setPatienceVisible(true)

                is ApiResult2.Failure -> {
                    (searchFragment.activity as? BaseActivity)?.setPatienceVisible(false)
                    searchFragment.aliasDropdown?.setErrorDesign(R.string.o2_nortario_no_result)
                }
                is ApiResult2.Success<*> -> {
                    // A Success read from cache and not from the network leaves the indicator
                    // unchanged.
                    if (apiResult.source === DataSource.NETWORK || !apiResult.cached) {
                        (searchFragment.activity as? BaseActivity)?.setPatienceVisible(false)
                    }
                    // data must be an O2SynonymResult; any other type makes this cast throw.
                    searchFragment.showSynonyms(apiResult.data as O2SynonymResult, false)
                }
            }
        }
    }

}
