/*
 * Holds the launch parameters of the appointments screen and the LiveData through which
 * appointment results reach the fragment. readIntent copies each string extra, leaving a field
 * null when its extra is absent; contractId is later sent with the fragment's analytics calls.
 */
package appointments

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import app.appointment.model.ApiResult2 as Resource
import appointment.AppointmentsFragment

class AppointmentsViewModel : ViewModel() {
    var productClassification: String? = null

    var natureAppointmentType: String? = null
    var externalIdKey: String? = null
    var externalIdValue: String? = null
    var contractId: String? = null
    var categoryId: String? = null
    /**
     * Stays true until readIntent runs; afterwards it is true only when the ONBOARDING extra
     * equals "true" ignoring case, so a missing extra gives false.
     */
    var onboarding: Boolean = true
    var from: String? = null
    var callerTag: String? = null
    var rawUrl: String? = null

    /**
     * A var because the fragment replaces it on each resume; observers still attached to the old
     * instance do not see the new one.
     */
    var appointmentsData = MutableLiveData<Resource<List<AppointmentGetResponse>>>()

    /**
     * Written by FetchAppointmentsSuspend with the post result, separately from appointmentsData.
     */
    val appointmentsLiveData = MutableLiveData<Resource<List<AppointmentGetResponse>>>()

    fun readIntent(intent: Intent) {
        productClassification = intent.getStringExtra("PRODUCT_CLASSIFICATION")
        natureAppointmentType = intent.getStringExtra("NATURE_APPOINTMENT_TYPE")
        externalIdKey = intent.getStringExtra("KEY_NAME_EXTERNAL_ID")
        externalIdValue = intent.getStringExtra("KEY_VALUE_EXTERNAL_ID")
        contractId = intent.getStringExtra("CONTRACT_ID")
        categoryId = intent.getStringExtra("CATEGORY_ID")
        onboarding = "true".equals(intent.getStringExtra("ONBOARDING"), ignoreCase = true)
        from = intent.getStringExtra("FROM")
        callerTag = intent.getStringExtra("CALLER_TAG")
        rawUrl = intent.getStringExtra("RAW_URL")

        AppointmentsFragment.firstResume = true
    }
}
