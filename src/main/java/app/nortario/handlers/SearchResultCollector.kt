/*
 * Turns each search state emitted for the destination input into UI changes on
 * ChangeCountriesFragment: a patience indicator on the host activity, the synonym list, or an
 * error look on the dropdown. Host activities that are not a BaseActivity get no indicator
 * changes.
 */
package app.nortario.handlers

import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import com.orange.care.core.ui.BaseActivity
import com.orange.care.o2.model.o2.nortario.O2SynonymResult
import com.orange.mysosh.R
import kotlinx.coroutines.flow.FlowCollector

class SearchResultCollector(private val fragment: ChangeCountriesFragment) : FlowCollector<ApiResult2<out Any?>> {
    override suspend fun emit(value: ApiResult2<out Any?>) {
        when (value) {
            is ApiResult2.Empty, is ApiResult2.Loading -> {
                // loading
                fragment.activity.let { activity ->
                    if (activity is BaseActivity)
                        // Empty and Loading both show the indicator.
                        activity.setPatienceVisible(true)
                }
            }

            is ApiResult2.Success -> {
                // A cached result that did not come from the network leaves the indicator visible
                // until a network or uncached result arrives.
                if (value.source == DataSource.NETWORK || !value.cached) {
                    fragment.activity.let { activity ->
                        if (activity is BaseActivity)
                            activity.setPatienceVisible(false)
                    }
                }

                // Success data must be an O2SynonymResult; any other type makes this cast throw.
                val synonymResult = value.data as O2SynonymResult
                fragment.showToSynonyms(synonymResult, false)
            }

            is ApiResult2.Failure -> {
                // error
                fragment.activity.let { activity ->
                    if (activity is BaseActivity)
                        activity.setPatienceVisible(false)
                }
                // Nothing is marked if the dropdown is null.
                fragment.toDropdown?.setErrorDesign(R.string.o2_nortario_no_result)
            }
        }
    }
}
