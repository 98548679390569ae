/*
 * Screen for removing a discount: takes a DeleteAction from the launch intent and shows
 * DiscountRemoveFragment.
 */
package com.orange.care.o2.ui.o2.discountremove

import androidx.fragment.app.Fragment
import app.beneficiary.DiscountRemoveFragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.care.o2.model.o2.DeleteAction

class O2DiscountRemoveActivity : BottomNavFragActivity() {

    var deleteAction: DeleteAction? = null

    override fun onCreatePane(): Fragment {
        // Runs before the fragment is built, so deleteAction is already set when the fragment is
        // created.
        this.deleteAction = intent?.getSerializableExtra("BENEFICIARY_DELETE_ACTION") as DeleteAction
        return DiscountRemoveFragment()
    }
}
