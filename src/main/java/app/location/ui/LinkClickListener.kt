/*
 * Opens the given link with LinkOpener when a view is clicked, passing the fragment's context,
 * networkName, fixed strings and the device id from the fragment's view model.
 */
package app.location.ui

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class LinkClickListener(
    private val link: Link,
    private val fragment: MobileNetworkHomeFragment,
    private val networkName: String?
) : (View) -> Unit {
    override fun invoke(view: View) {
        LinkOpener(link).open(fragment.requireContext(),"reseau Acme", networkName, "hp_reseau", "equip_mobile", null, null, fragment.viewModel.deviceId)
    }
}
