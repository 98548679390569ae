/*
 * Shows a RatingFragment inside the bottom-navigation activity, selecting tab index 4 and making
 * the home button act as back once the parent's onCreate has run.
 */
package com.orange.care.core.ui.rating

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import app.contract3.RatingFragment

class RatingActivity : BottomNavFragActivity() {

    public override fun onCreate(intent: Bundle?) {
        super.onCreate(intent)

        setTabItemSelected(4)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment {
        return RatingFragment()
    }
}
