/*
 * Shows one appointment under the bottom navigation, with tab 4 selected. The appointment id and
 * type arrive as extras built by IntentFactory. Pressing back, or getting result code 112 for
 * request 111, ends this screen. The back path also starts the summary screen with the selection
 * cleared.
 */
package com.orange.care.account.ui.appointment.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui7.AppointmentViewFragment
import app.ui7.BackClickListener
import com.orange.care.account.ui.appointment.summary.AppointmentsSummaryActivity
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R

/**
 * To view an appointment
 */
class AppointmentViewActivity : BottomNavFragActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the pair request 111 and result 112 finishes this activity. Any result is still
        // passed on to super.
        if (requestCode == 111
                && resultCode == 112) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The base back handling runs first. Then the summary is started with isExisting false, so
        // it resets the selected appointment. FLAG_ACTIVITY_SINGLE_TOP lets an instance already at
        // the top of the task receive onNewIntent instead of a new copy being made.
        super<BottomNavFragActivity>.onBackPressed()
        startActivity(AppointmentsSummaryActivity.IntentFactory.createIntent(this, false).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        })
    }


    override fun onCreatePane(): Fragment = AppointmentViewFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(4)
        setTitle(R.string.appointment_edit_title)
        setHomeAsBackAction()
        // When toolbar is null nothing is set. Otherwise toolbar navigation clicks go to a
        // BackClickListener bound to this activity.
        toolbar?.setNavigationOnClickListener(BackClickListener(this@AppointmentViewActivity))
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    internal object IntentFactory {

        /**
         * The id and type are stored under arg_rdvId and arg_rdvType exactly as given, nulls
         * included.
         */
        fun createIntent(context: Context?, rdvId: String?, rdvType:String?): Intent =
                Intent(context, AppointmentViewActivity::class.java).putExtra("arg_rdvId", rdvId)
                    .apply {
                        this.putExtra("arg_rdvType", rdvType)
                    }
    }
}
