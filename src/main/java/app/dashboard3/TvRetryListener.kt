/*
 * Retry click handler that tracks the no-info label, sets the status block to loading, then asks
 * the fragment to bind the TV block again.
 */
package app.dashboard3

import android.view.View
import com.orange.care.components.StatusComponent
import com.orange.mysosh.R

class TvRetryListener(private val fragment: TvDashboardFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.trackLinkHelp(fragment.getString(R.string.no_info))
        fragment.binding.blockStatus.status =
            StatusComponent.Status.LOADING
        fragment.bindYourTv()
    }
}
