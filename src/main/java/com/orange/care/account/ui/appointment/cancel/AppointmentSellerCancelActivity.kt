/*
 * Shows the seller appointment cancel fragment as the single pane and reapplies the seller cancel
 * title on every resume, including each return to this screen.
 */
package com.orange.care.account.ui.appointment.cancel

import androidx.fragment.app.Fragment
import app.appointment3.SellerAppointmentCancelFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

class AppointmentSellerCancelActivity : SinglePaneActivity() {

	companion object {
		const val defaultCode = 0
	}

	override fun onCreatePane(): Fragment {
		return SellerAppointmentCancelFragment()
	}

	override fun onResume() {
		super.onResume()
		setTitle(R.string.appointment_seller_cancel_title)
	}

}
