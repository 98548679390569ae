/*
 * In mode 0, this click listener makes an Ob1RadioButtonList fire its own click event. Otherwise,
 * it hides the keyboard and logs an analytics event only for fragments without a subscription. It
 * then either submits at once or defers to a dialog.
 */
package com.orange.ob1.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.orange.care.evvalor.model.MessageLabel
import com.orange.mysosh.R
import app.config4.CoreApplication.ThemeHelper
import app.util5.AppUtils
import analytics4.AnalyticsTracker
import app.billdetail.BillDetailFragment

/**
 * Mode 0 forwards the click to [Ob1RadioButtonList]; any other mode validates the bill detail
 * change, asking for confirmation first when the selected item defines a popup.
 */
class ValidateClickListener(@JvmField val target: Any?, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> (target as Ob1RadioButtonList).let { it.fireClickEvent(it) }
            else -> {
                val billDetailFragment = target as BillDetailFragment
                AppUtils.hideKeyboard(billDetailFragment.requireActivity(), v)

                if (billDetailFragment.subscription == null) {
                    AnalyticsTracker.trackEvent(432, "bandeau", "valider", "modifier_parametres_facture_detail", "factures", billDetailFragment.billId, null, null)
                }

                // selectedItem must be set before this click, since the !! throws otherwise.
                if (billDetailFragment.selectedItem!!.popupChange != null) {
                    val popupChange: MessageLabel? = billDetailFragment.selectedItem!!.popupChange
                    val dialogThemeRes = ThemeHelper.getDialogThemeRes()
                    val builder: AlertDialog.Builder = AlertDialog.Builder(billDetailFragment.requireActivity(), dialogThemeRes)
                            .setCancelable(true)
                    // The fragment itself is the positive-button listener, so confirming reaches
                    // its dialog click handler. The negative button has no listener and only
                    // dismisses the dialog.
                    builder
                            .setTitle(popupChange!!.label)
                            .setMessage(popupChange.subLabel)
                            .setPositiveButton(R.string.bill_ok, billDetailFragment)
                            .setNegativeButton(R.string.bill_action_menu_cancel, null)
                            .show()
                } else {
                    // Without a popup, the change is submitted immediately, with no confirmation
                    // step.
                    billDetailFragment.submit()
                }
            }
        }
    }
}
