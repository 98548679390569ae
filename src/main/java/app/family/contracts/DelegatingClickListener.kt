/*
 * Shares one click handler between two screens, chosen by an integer type: type 0 logs a back
 * event and closes the AssociateMemberFragment's activity, and any other type makes a
 * ContactDetailsFragment's editing flag and first field follow its checkbox.
 */
package app.family.contracts

import android.view.View
import appointment2.ContactDetailsFragment
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.IcsProgressFragment

class DelegatingClickListener(
    private val host: IcsProgressFragment,
    private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val self = host

        when (type) {
            0 -> {
                // A host of the wrong fragment class for its type makes this cast throw
                // ClassCastException.
                val fragment = (self as AssociateMemberFragment);
                AnalyticsTracker.trackEvent(
                    432,
                    "infos_droits",
                    "retour",
                    "qui_utilise_contrat_autre_profil",
                    "retour",
                    fragment.contractId,
                    null,
                    null
                )
                fragment.requireActivity().finish()
            }

            else -> {
                val fragment = (self as ContactDetailsFragment);
                // When the checkbox is unchecked, the first field is hidden, disabled and editing
                // is turned off.
                fragment.activity.isEditing = fragment.viewBinding.checkBoxList.checked
                fragment.viewBinding.firstField.visibility =
                    if (fragment.viewBinding.checkBoxList.checked) View.VISIBLE else View.GONE
                fragment.viewBinding.firstField.isEnabled =
                    fragment.viewBinding.checkBoxList.checked
            }
        }
    }
}
