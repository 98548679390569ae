package com.orange.care.equipment.ui.install

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.install.InstallStepFragment
import com.orange.care.core.ui.SinglePaneActivity

/**
 * The box install flow: hosts the install steps, which read the intent extras as their arguments
 * ("InitialStep" to open on a given step, "type" the box code, "interventionType", and the order, serial
 * number and cfsid of the box being installed).
 */
class SafranInstallActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment = InstallStepFragment()

    companion object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context?, orderId: String?, serialNumber: String?, cfsid: String?): Intent =
            Intent(context, SafranInstallActivity::class.java)
                .putExtra("orderId", orderId)
                .putExtra("serialNumber", serialNumber)
                .putExtra("cfsid", cfsid)

        /** The flow of the box of [serialNumber], opened on [initialStep]. */
        @JvmStatic
        fun create(context: Context?, initialStep: String, serialNumber: String?, cfsid: String?): Intent =
            createIntent(context, null, serialNumber, cfsid).putExtra("InitialStep", initialStep)

        /** The flow opened on [initialStep] for a box of code [type] and an intervention of [interventionType]. */
        @JvmStatic
        fun getIntent(context: Context?, initialStep: String?, type: String?, interventionType: String?): Intent =
            Intent(context, SafranInstallActivity::class.java)
                .putExtra("InitialStep", initialStep)
                .putExtra("type", type)
                .putExtra("interventionType", interventionType)
    }
}
