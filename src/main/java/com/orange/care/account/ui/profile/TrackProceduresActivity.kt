/*
 * Bottom-navigation screen for TrackProceduresFragment that sets the back action and title once in
 * onCreate and selects tab 4 on every resume.
 */
package com.orange.care.account.ui.profile

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.account.ui.TrackProceduresFragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R

class TrackProceduresActivity : BottomNavFragActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeAsBackAction()
        setTitle(getString(R.string.profile_track_procedures_title))
    }

    override fun onCreatePane(): Fragment? {
        return TrackProceduresFragment()
    }

    /**
     * Selecting tab 4 before super.onResume keeps this screen under the profile tab.
     */
    override fun onResume() {
        setTabItemSelected(4)
        super.onResume()
    }
}
