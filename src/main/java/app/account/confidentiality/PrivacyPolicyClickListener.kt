/*
 * Click handler that opens the personal-data legal page through a browser link and passes the
 * activity title and the tracking name for analytics. It then finishes the hosting activity.
 */
package app.account.confidentiality

import android.view.View
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

internal class PrivacyPolicyClickListener(private val fragment: ConfidentialityNetworkPopupFragment, private val trackingName: String) : (View) -> Unit {

    override fun invoke(@Suppress("UNUSED_PARAMETER") v: View) {
        LinkOpener(Link().apply {
            browser = Browser().apply {
                url = "https://legal.example/pages-juridiques/donnees-personnelles.html"
            }
        }).open(fragment.requireContext(), fragment.activity?.title?.toString(), trackingName, trackingName, "vie_privee_et_confidentialite")

        // Closes the hosting screen once the link has been launched.
        fragment.activity?.finish()
    }
}
