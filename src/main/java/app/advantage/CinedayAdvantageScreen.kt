/*
 * Hosts a single-pane screen in the bottom-navigation activity, selecting tab 0 and making Home
 * act as Back. Its nested fragment inflates a layout and keeps its launch TextView. It sets that
 * view's text to a launch or a download label, depending on whether the package manager can
 * resolve a launch intent for the target app. The label is set when the activity is created and
 * again in every onResume. Clicks go to CinedayLinkClickListener, which reads the label's current
 * text.
 */
package app.advantage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import com.orange.care.app.data.common.link.App
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R

class CinedayAdvantageScreen: BottomNavFragActivity() {

    companion object{
        const val TAB_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setTabItemSelected(TAB_INDEX)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment? {
        return CinedayAdvantageFragment()
    }

    class CinedayAdvantageFragment: Fragment() {
        /**
         * Set in onCreateView and dereferenced with !! in updateButtonText, onActivityCreated and
         * the click listener, so all of those must run after the view exists.
         */
        var launchTextView: TextView? = null

        fun updateButtonText() {
            val context = requireActivity()
            val manager = context.packageManager
            // check if cineday app is installed
            if (manager.getLaunchIntentForPackage("fr.orange.cineday") != null)
                // A non-null launch intent means the package is installed and launchable;
                // otherwise the download label is shown.
                launchTextView!!.setText(R.string.advantage_cineday_launch)
            else
                launchTextView!!.setText(R.string.advantage_cineday_download)
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            val link = Link()
            link.app = App("fr.orange.cineday", null)

            updateButtonText()

            // The listener keeps a reference to this fragment so it can read the label text at
            // click time rather than now.
            launchTextView!!.setOnClickListener(CinedayLinkClickListener(link, this))
            requireActivity().setTitle(R.string.advantage_cineday_title)
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val v = inflater.inflate(R.layout.fragment_advantage_cineday, container, false)

            launchTextView = v.findViewById<View>(R.id.advantage_cineday_activity_tv_launch) as TextView

            return v
        }

        override fun onResume() {
            super.onResume()

            AnalyticsTracker.trackPage(508, "orange_cineday", "", null, null, null, null, null)

            // Rechecked on resume so the label reflects an install or uninstall made while the
            // screen was in the background.
            updateButtonText()
        }
    }
}
