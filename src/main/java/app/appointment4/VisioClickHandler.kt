/*
 * Tapping the video-call button logs an analytics event whose label is built from the first
 * related reason's description. It then opens AppointmentVisioPopupActivity from the fragment.
 */
package app.appointment4

import android.content.Intent
import android.view.View
import util.StringUtils
import analytics4.AnalyticsTracker
import com.orange.care.account.ui.appointment.popup.AppointmentVisioPopupActivity

class VisioClickHandler (val fragment: StoreAppointmentFragment): Function1<View, Unit> {
                    override fun invoke(ctaValidateVisioActivity: View) {
                        // The same label fills both text slots. A null response or related-reasons
                        // list passes null to StringUtils.concat. A non-null list must hold an
                        // entry, because get(0) throws on an empty one.
                        AnalyticsTracker.track(
                            496,
                            "prendre_rdv_visio",
                            StringUtils.concat(
                                "valider_motif_",
                                fragment.response?.relatedReasons?.get(0)
                                    ?.description,
                                "_rdv_visio"),
                            "onboarding_rdv_btq_visio",
                            StringUtils.concat(
                                "valider_motif_",
                                fragment.response?.relatedReasons?.get(0)?.description,
                                "_rdv_visio"
                            ),
                            null,
                            null,
                            null)
                        val request = AppointmentVisioPopupActivity.REQUEST_CODE
                        // A plain startActivity is used, so nothing is returned to this fragment
                        // when the popup closes.
                        fragment.startActivity(
                            Intent(
                                fragment.requireContext(),
                                AppointmentVisioPopupActivity::class.java
                            )
                        )
                    }
                }
