package com.orange.ob1.ui

import android.view.View
import com.orange.care.core.ui.BaseActivity
import app.util5.AppUtils
import app.billdetail.BillDetailFragment

/**
 * Mode 0 forwards the click to [Ob1MessageViewExpandable]; any other mode hides the keyboard
 * and goes back from the bill detail screen.
 */
class NavigationClickListener(@JvmField val target: Any?, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> (target as Ob1MessageViewExpandable).run { setExpanded(!isExpanded) }
            else -> {
                // In this mode the target must be a BillDetailFragment, or the cast throws
                // ClassCastException.
                val fragment = target as BillDetailFragment
                // The keyboard is hidden from the clicked view before going back.
                AppUtils.hideKeyboard(fragment.requireActivity(), v)
                (fragment.requireActivity() as BaseActivity).backPressed()
            }
        }
    }
}
