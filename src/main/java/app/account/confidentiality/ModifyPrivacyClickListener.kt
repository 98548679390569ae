/*
 * Click handler that logs an analytics event built from the activity title and the button text. It
 * tags a go-to-settings event when an event tagger is set, then opens the system app-details
 * settings page for the package name held by SolveVanManager.
 */
package app.account.confidentiality

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import analytics4.AnalyticsTracker
import com.orange.essentials.otb.event.EventType
import com.orange.essentials.otb.manager.SolveVanManager

internal class ModifyPrivacyClickListener(private val fragment: ConfidentialityDataFragment, private val titleView: TextView) :
    (View) -> Unit {

    override fun invoke(@Suppress("UNUSED_PARAMETER") v: View) {
        AnalyticsTracker.trackEvent(496, fragment.activity?.title?.toString(), titleView.text.toString(), "vie_privee_et_confidentialite", titleView.text.toString(), null, null, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI to know which app's page to
        // show.
        intent.data = Uri.parse("package:" + SolveVanManager.applicationPackageName)
        SolveVanManager.eventTagger?.tag(EventType.SOLVEVAN_GO_TO_SETTINGS)
        fragment.requireContext().startActivity(intent)
    }
}
