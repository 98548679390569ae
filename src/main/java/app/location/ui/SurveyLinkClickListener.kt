/*
 * On click, opens the survey link from the fragment's network quality with only the device id set,
 * and throws if any part of that chain is null.
 */
package app.location.ui

import android.view.View
import com.orange.care.core.ui.link.LinkOpener

class SurveyLinkClickListener(private val fragment: MobileNetworkHomeFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val link = fragment.networkQuality?.links?.survey!!
        LinkOpener(link).open(fragment.requireContext(),null, null, null, null, null, null, fragment.viewModel.deviceId)
    }
}
