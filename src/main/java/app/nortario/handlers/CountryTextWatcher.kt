/*
 * Turns typing in the from-input of ChangeCountriesFragment into synonym searches and shows their
 * results in its dropdown. Three or more characters call viewModel.searchSynonyms and start a
 * coroutine that collects viewModel.uiState through CountryResultEmitter. That emitter toggles the
 * activity's patience indicator and shows either an error or the synonyms.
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
import com.orange.mysosh.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CountryTextWatcher(private val countryFragment: ChangeCountriesFragment) : TextWatcher {

    /**
     * Only the latest collector is kept, because the previous one is cancelled before each new
     * search starts.
     */
    private var collectJob: Job? = null

    override fun afterTextChanged(s: Editable) {
        if (countryFragment.fromInput?.text.toString().isEmpty()) {
            countryFragment.showFromSynonyms(SynonymManager.synonymResult(), true)
        }
    }

    /**
     * Called before the edit applies, so the text checked here is still the old one.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (countryFragment.fromInput?.text.toString().isEmpty()) {
            countryFragment.showFromSynonyms(SynonymManager.synonymResult(), true)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        countryFragment.fromDropdown?.setValidDesign()
        // Example: "Pa" fails both tests and reaches dismissDropDown, an empty field shows the
        // default synonyms, and "Par" starts a search.
        if (countryFragment.fromInput?.text.toString().isNotEmpty() && countryFragment.fromInput?.text.toString().length >= 3) {
            // While the flag is set, one search is skipped and the flag is cleared
            if (countryFragment.settingCountries) {
                countryFragment.settingCountries = false
                return
            }
            val toString = countryFragment.toInput?.text.toString()
            val isMobileToInternational = countryFragment.fromCountry?.code == "FRA"
            // A fromCountry coded "FRA" searches "international" offers; any other code, or no
            // country at all, searches "roaming".
            val offerType = if (!isMobileToInternational) "roaming" else "international"
            countryFragment.viewModel.searchSynonyms(offerType, countryFragment.fromInput?.text.toString())
            collectJob?.cancel()
            // uiState is a StateFlow, so the collector first gets the value it holds now and then
            // every later one, until it is cancelled or the scope ends.
            collectJob = countryFragment.lifecycleScope.launch {
                countryFragment.viewModel.uiState.collect(
                        CountryResultEmitter(countryFragment))
            }
        } else if (countryFragment.fromInput?.text.toString().isEmpty()) {
            countryFragment.showFromSynonyms(SynonymManager.synonymResult(), true)
        } else {
            countryFragment.fromInput?.dismissDropDown()
        }
    }

    private class CountryResultEmitter(private val countryFragment: ChangeCountriesFragment) : FlowCollector<ApiResult2<*>> {
        override suspend fun emit(apiResult: ApiResult2<*>) {
            when (apiResult) {
                is ApiResult2.Empty, is ApiResult2.Loading -> (countryFragment.activity as? BaseActivity)?.setPatienceVisible(true)

                is ApiResult2.Failure -> {
                    (countryFragment.activity as? BaseActivity)?.setPatienceVisible(false)
                    countryFragment.fromDropdown?.setErrorDesign(R.string.o2_nortario_no_result)
                }
                is ApiResult2.Success<*> -> {
                    // A cached success that does not come from the network leaves the patience
                    // indicator as it is; only the synonyms are shown.
                    if (apiResult.source === DataSource.NETWORK || !apiResult.cached) {
                        (countryFragment.activity as? BaseActivity)?.setPatienceVisible(false)
                    }
                    countryFragment.showFromSynonyms(apiResult.data as O2SynonymResult, false)
                }
            }
        }
    }

}
