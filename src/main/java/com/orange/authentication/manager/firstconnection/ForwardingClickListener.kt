/*
 * Sends a view click to one of three handlers chosen by an integer kind, casting the untyped first
 * and second values to the types that handler expects. Kind 0 serves the first-connection screen
 * and kind 1 forwards to an Ob1Snackbar. Any other value opens a contact link for an
 * electronic-bill screen.
 */
package com.orange.authentication.manager.firstconnection

import android.view.View
import app.billdetail.ModifyElectronicBillFragment
import com.orange.authentication.manager.AuthAnalyticsTracker
import com.orange.care.bill.model.AutoPayment
import com.orange.care.core.ui.link.LinkOpener
import com.orange.ob1.ui.Ob1Snackbar

/** Click listener shared by several screens; [kind] selects the handler the click goes to. */
class ForwardingClickListener(
    val kind: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // If kind does not match the types passed in, the cast throws ClassCastException at
            // click time, not at construction.
            0 -> FirstConnectionFragment.onLoginInternetTap(first as AuthAnalyticsTracker, second as FirstConnectionFragment, view)
            // second is used both as the receiver and as an argument.
            1 -> (second as Ob1Snackbar).onActionClicked(first as View.OnClickListener, second, view)
            else -> {
                // Requires contactButton and its target to be non-null. The target gets the button
                // label as its title before it is opened.
                val target = (first as AutoPayment).contactButton!!.target!!
                target.setTitle((first as AutoPayment).contactButton!!.label)
                // The fragment's activity is passed for opening the link, and the fragment's
                // billId goes as the last argument.
                LinkOpener(target).open(
                    (second as ModifyElectronicBillFragment).requireActivity(),
                    "contact",
                    "contact service client",
                    "souscription_facture_electronique_non_eligible",
                    "factures",
                    null,
                    null,
                    (second as ModifyElectronicBillFragment).billId
                )
            }
        }
    }

}
