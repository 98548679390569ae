/*
 * Handles two kinds of click, chosen by the action code. A code of 0 opens the network-quality
 * bundle link from MobileNetworkHomeFragment with fair-use tracking labels. Any other value tracks
 * a rating event and opens the app's store page. The target fragment is cast to whatever type the
 * chosen branch needs.
 */
package app.location.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.Toast
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.contract3.RatingFragment
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R

class ActionClickListener(
    val target: Fragment,
    val action: Int
): View.OnClickListener {

    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                val mobileNetworkHomeFragment = target as MobileNetworkHomeFragment
                // Requires networkQuality, its links and bundleReloading to be non-null, or the !!
                // throws. The clicked view must be a Button, because its label becomes the tracked
                // action.
                val link = mobileNetworkHomeFragment.networkQuality?.links?.bundleReloading!!
                LinkOpener(link).open(
                    context = mobileNetworkHomeFragment.requireContext(),
                    category = "fair_use",
                    action = (view as Button).text.toString(),
                    detail = "hp_reseau_fair_use",
                    label = "equip_mobile",
                    contractId = mobileNetworkHomeFragment.viewModel.deviceId
                )
            }
            else -> {
                val ratingFragment = target as RatingFragment
                AnalyticsTracker.track(
                    tagId = 496, chapter1 = "notation_application", chapter2 = "evaluer dans le store",
                    chapter3 = "notation_application", chapter4 = "menu"
                )
                // useSoshTheme decides which of two store package ids the market: URI points to.
                val storeLink = if(UrlResolver.useSoshTheme) "market://details?id=com.orange.mysosh" else "market://details?id=com.orange.orangeetmoi"
                val rateIntent = Intent(Intent.ACTION_VIEW)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse(storeLink))
                // If no activity can handle the market: URI, a short error toast is shown instead
                // of letting the exception escape.
                try {
                    ratingFragment.requireContext().startActivity(rateIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        ratingFragment.context,
                        R.string.error_on_launch_intent,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
