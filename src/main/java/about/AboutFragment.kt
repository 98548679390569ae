/*
 * Builds the about screen: it shows the themed logo, the application label and a version line, and
 * wires each row to a click listener that receives this fragment. The listeners store the child
 * fragments they create in this fragment's nullable fields, so later clicks reuse the same
 * instance. The logo listener increments clickCount here. The version text lives in a
 * StringBuilder that is also handed to the logo listener, which appends to it and re-renders the
 * same TextView.
 */
package about

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.config4.ProviderRegistry
import app.util5.AppUtils
import app.util5.AppVersion
import com.orange.mysosh.R

/**
 * Fragment showing the about screen.
 */
class AboutFragment : Fragment() {

    /**
     * Created by the matching listener on its first click and kept here for reuse; null until
     * then.
     */
    var legalFragment: LegalMentionsFragment? = null
    var conditionsFragment: TermsFragment? = null
    var accessibilityFragment: AccessibilityFragment? = null
    /**
     * Logo taps counted by DebugInfoClickListener; the debug block is shown only when this reaches
     * exactly 5.
     */
    var clickCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_about, container, false)

        // Changing title
        requireActivity().setTitle(R.string.menu_about)

        val aboutImageView = layout.findViewById<ImageView>(R.id.about_logo_iv)

        // Logo
        aboutImageView.setImageResource(AppUtils.getThemeResourceId(
            requireContext(),
            R.attr.icon_logo
        ))

        // App name
        val appNameView = layout.findViewById<TextView>(R.id.app_name)
        appNameView.text = requireActivity().applicationInfo.loadLabel(
            requireActivity().packageManager
        ) as String

        // App version
        val versionView = layout.findViewById<TextView>(R.id.app_version)
        val phrase = StringBuilder()

        val context = activity

        // The version is read from PackageManager only while the process-wide
        // AppVersion.versionName is null. A caught NameNotFoundException or a null activity leaves
        // it null, and the line then reads "Version : null".
        if (AppVersion.versionName == null) {
            try {
                val info = if (context != null && context.packageManager != null) {
                    context.packageManager.getPackageInfo(context.packageName, 0)
                } else {
                    null
                }
                AppVersion.versionName = info?.versionName
                AppVersion.versionCode = info?.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                // NOOP
            }
        }

        // Version
        val version = AppVersion.versionName
        phrase.append("Version : " + version)

        // Build Number
        phrase.append(" buildNumber " + 13762)

        versionView.text = Html.fromHtml(phrase.toString(), 0)

        val legalMentionsButton = layout.findViewById<View>(R.id.item_legal_mentions)
        val conditionsButton = layout.findViewById<View>(R.id.item_conditions)
        val confidentialityButton = layout.findViewById<View>(R.id.item_confidentiality)
        val accessibilityButton = layout.findViewById<View>(R.id.item_accessibility)

        legalMentionsButton.setOnClickListener(
            LegalClickListener(this)
        )

        conditionsButton.setOnClickListener(
            ConditionsClickListener(this)
        )

        confidentialityButton.setOnClickListener(
            ConfidentialityClickListener(this)
        )

        // Action type 0 selects the branch that creates, caches and adds the accessibility screen.
        accessibilityButton.setOnClickListener(
            ActionClickListener(this, 0)
        )

        aboutImageView.setOnClickListener(
            DebugInfoClickListener(this, phrase, versionView)
        )

        return layout
    }

    /**
     * Reports the screen view each time the fragment resumes, not only when its view is first
     * created.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(504, null, "a_propos", "menu", null, null, null, null)
    }
}
