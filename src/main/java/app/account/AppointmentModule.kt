/*
 * Lazily creates and keeps one AppointmentManager for the appointment URL, following the same
 * link-action lifecycle. getManager builds it on first use. onStart gives an existing manager a
 * new API client. onStop cancels pending work and drops the instance. onRefresh marks it for
 * reload.
 */
package app.account

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import com.orange.care.account.business.appointment.AppointmentManager
import com.orange.care.rdv.model.appointment.AppointmentGetResponse

object AppointmentModule: LinkAction {
    override fun getName() = "appointment"

    @JvmField
    var manager: AppointmentManager? = null

    @JvmStatic
    fun getManager(): AppointmentManager {
        if (manager == null) {
            val context = ProviderRegistry.contextProvider.getContext()
            manager = AppointmentManager(
                context,
                ApiClientFactory(
                    context,
                    AppConfig.appointmentUrl,
                    true
                )
            ).apply {
                // Each newly built manager starts marked for reload with an empty draft
                // appointment, so a manager rebuilt after onStop has no earlier draft.
                isShouldReload = true
                draftAppointment = AppointmentGetResponse()
                initManagerCache()
            }
        }
        return manager!!
    }

    override fun onStart() {
        manager?.let {
            val context = ProviderRegistry.contextProvider.getContext()
            it.reloadApi(ApiClientFactory(context, AppConfig.appointmentUrl, true))
        }
    }

    override fun onStop() {
        manager?.let {
            it.cancelAll()
        }
        manager = null
    }

    override fun onRefresh() {
        manager?.apply {
            mustReload()
        }
    }
}
