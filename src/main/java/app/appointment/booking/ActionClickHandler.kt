/*
 * Runs one of two click actions on a progress fragment, chosen by kind, and ignores the click
 * argument. Kind 0 rebuilds the contract screen after an error. Any other kind logs the summary's
 * back click and returns the booking flow to step 2.
 */
package app.appointment.booking

import analytics4.AnalyticsTracker
import appointment2.AppointmentSummaryFragment
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.portfolio.ui.vim.VimActivity
import com.orange.mysosh.R

class ActionClickHandler(
        private val f: IcsProgressFragment,
        private val kind: Int
    ) : (Any?) -> Unit {
        override fun invoke(p1: Any?) {
            when (kind) {
                0 -> {
                    // Throws ClassCastException if kind 0 is paired with a fragment that is not a
                    // VimFragment, and likewise for the other branch.
                    f as VimFragment
                    (f.activity as VimActivity).errorView = false
                    f.setContentView(R.layout.vim_fragment)
                    f.populateContracts()
                }
                else -> {
                    f as AppointmentSummaryFragment
                    // Each label takes its video or in-store variant from f.visio, so one handler
                    // serves both appointment modes.
                    AnalyticsTracker.trackClick(
                        432,
                        if (f.visio) "prendre_rdv_visio_recapitulatif" else "prendre_rdv_btq_recapitulatif",
                        if (f.visio) "retour_verification_rdv_visio" else "retour_verification_rdv_btq",
                        if (f.visio) "recapitulatif_rdv_visio" else "recapitulatif_rdv_btq",
                        if (f.visio) "retour_verification_rdv_visio" else "retour_verification_rdv_btq",
                        null,
                        null,
                        null
                    )
                    (f.requireActivity() as StoreAppointmentActivity).goToStep(2)
                }
            }
        }
    }
