/*
 * Click callback shared by two screens, with kind choosing the branch. Kind 0 logs an analytics
 * event and asks for confirmation of the standby switch. Kind 1 opens the comment editor. Any
 * other kind does nothing. Both branches require the click argument to be a View.
 */
package app.standby

import android.content.Intent
import android.view.View
import analytics4.AnalyticsTracker
import app.appointment4.ReasonChoiceFragment
import com.orange.care.account.ui.appointment.editcomment.AppointmentEditCommentActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1Switch

/**
 * Dispatches on kind. 0 handles the standby switch on a StandbyFragment, 1 opens the comment
 * editor from a ReasonChoiceFragment. The target must match the kind or the cast throws
 * ClassCastException.
 */
class ActionClickHandler(private val target: Any, private val kind: Int) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {

        when(kind) {
            0 -> {
                target as StandbyFragment

                // A null or non-View argument makes this cast throw before anything else runs.
                @Suppress("UNUSED_VARIABLE") val source = p1 as View

                val toSwitch = target.standbySwitchList?.checkable as Ob1Switch?
                val toState: Boolean = toSwitch?.isChecked ?: false


                // show the loader
                target.standbySwitchList?.showLoading(/*loading*/true)

                // A null switch list or switch counts as unchecked and takes the off branch. The
                // two analytics events differ only in their fifth argument, and each branch picks
                // its own dialog title, label and button text.
                if ((target.standbySwitchList?.checkable as Ob1Switch?)?.isChecked == true) {
                    AnalyticsTracker.trackEvent(432, "mode_veille_elbedex", "mettre_en_veille_mode_veille_elbedex", "mode_veille_elbedex", "veille_activee_elbedex", target.homelanVm.cid, null, null)
                    target.showConfirmDialog(R.string.zenlania_nominal_eco_mode_dialog_on_title, R.string.zenlania_nominal_eco_mode_dialog_on_label, R.string.button_activate)
                } else {
                    AnalyticsTracker.trackEvent(432, "mode_veille_elbedex", "mettre_en_veille_mode_veille_elbedex", "mode_veille_elbedex", "veille_desactivee_elbedex", target.homelanVm.cid, null, null)
                    target.showConfirmDialog(R.string.zenlania_nominal_eco_mode_dialog_off_title, R.string.zenlania_nominal_eco_mode_dialog_off_label, R.string.button_validate)
                }
            }
            1 -> {
                target as ReasonChoiceFragment
                @Suppress("UNUSED_VARIABLE") val it = p1 as View
                // Opens the editor with the fragment's context and passes no extras.
                target.startActivity(Intent(target.context, AppointmentEditCommentActivity::class.java))
            }
        }

        // Unit is returned as Any so the handler fits Function1<Any?, Any>.
        return Unit
    }
}
