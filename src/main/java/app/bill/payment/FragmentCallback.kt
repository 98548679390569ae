/*
 * Callback that takes one untyped value and acts on a fragment chosen by type. With type 0 the
 * fragment is a BillDownloadDialogFragment and the value is an ApiResult2: failures open an error
 * dialog and successes open the PDF. Any other type treats the fragment as an
 * AppointmentCancelFragment and the value as the clicked View, and starts cancelling the
 * appointment. Either cast throws ClassCastException if the type and the fragment don't match.
 */
package app.bill.payment

import android.view.View
import androidx.fragment.app.Fragment
import app.appointment.model.ApiResult2
import app.appointment3.AppointmentCancelFragment
import app.appointment3.EventForwarder
import analytics4.AnalyticsTracker
import app.billing.ErableException
import com.orange.care.billpdf.model.CorePDF

internal class FragmentCallback(private val fragment: Fragment, private val type: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(type) {
            0 -> {
                (fragment as BillDownloadDialogFragment).run {
                    val apiResult2 = (p1 as ApiResult2<*>)
                    when (apiResult2) {
                        is ApiResult2.Empty, ApiResult2.Loading -> {
                        }
                        is ApiResult2.Failure -> {
                            // Title and message stay null unless the cause is an ErableException,
                            // so other errors reach showErrorDialog with both values null.
                            var title: String? = null
                            var message: String? = null
                            val cause = apiResult2.cause
                            if (cause is ErableException) {
                                title = cause.userMessage
                                message = cause.userSubMessage
                            }
                            showErrorDialog(title, message)
                        }
                        is ApiResult2.Success<*> -> {
                            // A successful result is expected to hold a CorePDF; any other data
                            // type throws here.
                            openDecryptedPdf(apiResult2.data as CorePDF)
                        }
                    }
                }
            }

            else -> {
                (fragment as AppointmentCancelFragment).run {
                    viewModel.run {
                        p1 as View
                        // Hides the content before the cancel request is sent.
                        setContentShown(false, true)
                        AnalyticsTracker.trackClick(
                            432,
                            "modifier_commentaire_rendez_vous",
                            "valider_annuler_rendez_vous_rdv",
                            "rdv_3_annulation_rendez_vous",
                            "nr",
                            appointment?.cid,
                            null,
                            null
                        )
                        // appointmentId must be set or this throws; the nature name falls back to
                        // STORE when the appointment, its type or its nature is null.
                        cancelAppointment(appointmentId!!, appointment?.appointmentType?.nature?.name
                            ?: "STORE", appointment?.phoneContact)

                        // Earlier observers for this view are dropped before a new one is added.
                        result.removeObservers(viewLifecycleOwner)
                        result.observe(viewLifecycleOwner, EventForwarder(
                            fragment, 0)::invoke)
                    }
                }
            }


        }

    }
}
