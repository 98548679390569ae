/*
 * Shows a single-pane feedback screen that reads ERROR_CODE from the launch intent and passes it
 * on to GeolocFeedbackFragment as an argument.
 */
package com.orange.care.dashboard.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import dashboard2.GeolocFeedbackFragment

class DashboardGeoLocFeedbackActivity : SinglePaneActivity() {

    var errorCode = geoLocErrorNone

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Arrivée du technicien"
        // A missing extra gives geoLocErrorNone, which is 0.
        errorCode = getIntent().getIntExtra("ERROR_CODE", geoLocErrorNone)
    }

    public override fun onCreatePane(): Fragment {
        val bundle = Bundle()
        bundle.putInt("ERROR_CODE", errorCode)
        val fragment: Fragment = GeolocFeedbackFragment()
        fragment.arguments = bundle
        return fragment
    }

    companion object {
        @JvmField
        val geoLocErrorNone = 0
    }
}
