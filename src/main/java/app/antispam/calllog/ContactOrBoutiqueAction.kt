/*
 * Packs two unrelated callbacks into one function object chosen by kind. Kind 0 fills a call log
 * row holder from looked-up contact info, and any other kind opens the in-app store screen from a
 * store appointment fragment. Both branches cast target and arg without checks, so a mismatched
 * pair throws ClassCastException.
 */
package app.antispam.calllog

import android.text.TextUtils
import android.view.View
import app.appointment4.StoreAppointmentFragment
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.phone.contact.ContactInfo

class ContactOrBoutiqueAction(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? =
            when (kind) {
                0 -> {
                    val holder = target as CallLogAdapter.CallLogViewHolder
                    val contactInfo = arg as ContactInfo?
                    holder.contactInfo = contactInfo
                    val binding = holder.binding
                    // The holder's contactInfo is set before this null assertion, so a null
                    // argument leaves it null and then throws.
                    holder.contactId = contactInfo!!.contactId
                    val label = contactInfo.title
                    // A non-empty label replaces the name and makes the row non-interactive
                    if (!TextUtils.isEmpty(label)) {
                        binding.cliTxtNumberInfoId.text = label
                        val icon = binding.chevron
                        val clickArea = binding.cliCallLogItemClickZoneId
                        icon.visibility = View.GONE
                        // Clearing the listener, the clickability and the background together
                        // stops the titled row from reacting to taps or drawing its background.
                        clickArea.setOnClickListener(null)
                        clickArea.isClickable = false
                        clickArea.background = null
                    }
                    Unit
                }
                else -> {
                    val fragment = target as StoreAppointmentFragment
                    arg as View
                    LinkOpener(Link(inApp = "/boutique")).open(
                        fragment.requireContext(),
                        "prendre_rdv_btq_visio",
                        "trouver_une_boutique_onboarding_btq",
                        "trouver_une_boutique_onboarding_btq",
                        "onboarding_rdv_btq_visio"
                    )
                    Unit
                }
            }
}
