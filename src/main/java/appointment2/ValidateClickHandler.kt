/*
 * On validate, logs an analytics click and makes sure the shared IdentificationApiController.api
 * cache exists. It submits the appointment straight away when identification data is present and
 * not flagged for reload. Otherwise it hides the content behind the progress indicator, loads the
 * identification LiveData inside the view model's coroutine scope, and observes it with a
 * StateHandler built on the fragment.
 */
package appointment2

import android.view.View
import app.o2.actions.FunctionObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.family.contracts.StateHandler
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.identification2.IdentificationApiController
import app.navigation.links.AppConfig
import app.appointment.model.ApiResult2 as Resource
import com.orange.care.rdv.model.identification.IdentificationResponse
import identification.cache.IdentificationCache
import kotlinx.coroutines.launch

class ValidateClickHandler(
		private val fragment: NewAppointmentSummaryFragment
) : (View) -> Unit {

	override fun invoke(it: View) {
		AnalyticsTracker.trackClick(
				"prendre_rdv_sc_" + fragment.screenSuffix,
				"validation_rdv_sc",
				"recapitulatif_rdv_sc_" + fragment.screenSuffix,
				"/rdv/creation/confirmation")

		// Create the shared identification cache on first use
		if (IdentificationApiController.api == null) {
			val context = ProviderRegistry.getContextProvider()!!.getContext()
			val apiClient = ApiClientFactory(context, AppConfig.baseUrl, true)
			val cache = IdentificationCache(context, apiClient)
			cache.initManagerCache()
			IdentificationApiController.api = cache
		}
		// api was set just above if it was null, so this assertion holds.
		val identificationApi = IdentificationApiController.api!!
		// For example, a null identification or isShouldReload being true sends the click to the
		// loading branch instead.
		if (identificationApi.identification != null && !identificationApi.isShouldReload) {
			fragment.submitAppointment()
		} else {
			fragment.setContentShown(false, true)
			val viewModel = fragment.viewModel
			viewModel.viewModelScope.launch {
				// Repeats the first-use setup; it only runs if api was cleared between the click
				// and the start of the coroutine.
				if (IdentificationApiController.api == null) {
					val context = ProviderRegistry.getContextProvider()!!.getContext()
					val apiClient = ApiClientFactory(context, AppConfig.baseUrl, true)
					val cache = IdentificationCache(context, apiClient)
					cache.initManagerCache()
					IdentificationApiController.api = cache
				}
				val cache = IdentificationApiController.api!!
				viewModel.identification = cache.getIdentificationLiveData() as MutableLiveData<Resource<IdentificationResponse>>
			}
			// Tied to viewLifecycleOwner, so the observer is removed when the fragment's view is
			// destroyed.
			viewModel.identification.observe(fragment.viewLifecycleOwner, FunctionObserver(StateHandler(fragment, 1)))
		}
	}

}
