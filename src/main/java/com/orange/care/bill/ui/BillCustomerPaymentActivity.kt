/*
 * Hosts a BillPaymentFragment inside the bottom-navigation shell provided by
 * BottomNavFragActivity.
 */
package com.orange.care.bill.ui

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import app.bill.payment.BillPaymentFragment

class BillCustomerPaymentActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment? = BillPaymentFragment()
}
