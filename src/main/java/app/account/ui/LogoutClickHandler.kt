/*
 * On click, records a logout event and shows the authentication dialog, with confirm and cancel
 * buttons and a disconnect message naming the user.
 */
package app.account.ui

import analytics4.AnalyticsTracker
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.buildAuthentDialog
import com.orange.mysosh.R
import app.util5.CommonUi
import kotlin.jvm.internal.Ref

class LogoutClickHandler(
    private val nameRef: Ref.ObjectRef<String>,
    private val fragment: ProfileFragment
) : (android.view.View) -> Unit {
    override fun invoke(it: android.view.View) {
        AnalyticsTracker.trackEvent(496, "votre_application",
            "se_deconnecter", "hp_compte", "se_deconnecter", null, null, null)
        // nameRef is read at click time, so a name set after the handler was built is still used;
        // an empty name falls back to CommonUi.getUserDisplayName().
        val userName = nameRef.element.ifEmpty { CommonUi.getUserDisplayName() }
        (fragment.activity as BottomNavigationActivity).buildAuthentDialog(-1,
            fragment.resources.getString(R.string.dialog_disconnect, userName),
            R.string.dialog_button_confirm, R.string.dialog_button_cancel)
    }
}
