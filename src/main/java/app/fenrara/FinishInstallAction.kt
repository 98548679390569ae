/*
 * Handles the close tap at the end of the install. It logs the tap under the current event
 * context. If the remote flag is on and the survey has not already been loaded, it opens
 * WESurveyActivity. In every case it then finishes the host activity.
 */
package app.fenrara

import android.app.Activity
import android.content.Context
import android.content.Intent
import analytics4.AnalyticsTracker
import app.config4.RemoteConfig
import app.util5.getBoolean2
import com.orange.care.equipment.ui.fenrara.WESurveyActivity
import kotlin.jvm.internal.Ref

internal class FinishInstallAction(
    private val eventContextRef: Ref.ObjectRef<String?>,
    private val context: Context,
    private val activity: Activity
) :
    Function0<Unit> {
    override operator fun invoke() {
        // Read at invoke time from the shared Ref, so a value assigned after this object was built
        // is still used; it may be null.
        val eventContext = eventContextRef.element
        AnalyticsTracker.trackEvent(
            chapter1 = "instal_rep_confirmation",
            chapter2 = "fermer",
            chapter3 = eventContext,
            chapter4 = "fermer"
        )
        if (RemoteConfig.isEnabled("survey_equipement_repeteur_wifi_enabled")) {
            val wi_survey = context.getBoolean2(
                "wifi_extender_survey_already_loaded",
                false
            )

            if (!wi_survey) {
                context.startActivity(
                    Intent(
                        context,
                        WESurveyActivity::class.java
                    )
                )
            }
        }

        // Reached on every path, so when the survey is launched it starts before the host activity
        // closes.
        activity.finish()
    }
}
