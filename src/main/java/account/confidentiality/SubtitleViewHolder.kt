/*
 * Binds a subtitle row with an optional label and an optional action button, both taken from a
 * ConfidentialitySectionSubtitle. The button's click is routed by sectionId. The cookie section
 * opens the consent preferences screen through SolveVanManager, with an alert as fallback. The
 * application section opens AccountConfidentialityDataActivity. Any other section opens the
 * button's link through LinkOpener. The first two branches track an analytics event themselves and
 * return early, so the link is never opened for them.
 */
package account.confidentiality

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.account.confidentiality.ConfidentialityAdapter
import app.config4.CoreApplication
import app.util5.ClickBinder
import analytics4.AnalyticsTracker
import com.orange.care.account.model.ConfidentialitySectionSubtitle
import com.orange.care.account.ui.confidentiality.AccountConfidentialityDataActivity
import com.orange.care.core.ui.link.LinkOpener
import com.orange.essentials.otb.manager.SolveVanManager
import com.orange.mysosh.R

/**
 * An AppCompatActivity is required because clicks start activities and build a dialog on it.
 */
class SubtitleViewHolder(
    accountConfidentialityRecyclerAdapter: ConfidentialityAdapter,
    v: View,
    private val activity : AppCompatActivity
) : AccountConfidentialityViewHolder(accountConfidentialityRecyclerAdapter, v) {

    private val subtitleText = v.findViewById<TextView>(R.id.account_confidentiality_section_tv_subtitle)
    private val actionButton = v.findViewById<Button>(R.id.account_confidentiality_section_bt_action)

    override fun bind(position: Int) {

        val confidentialitySubtitle = adapter.items[position] as ConfidentialitySectionSubtitle
        val label = confidentialitySubtitle.label
        // A null or empty label hides the subtitle view entirely instead of leaving an empty line.
        if (!label.isNullOrEmpty()) {
            subtitleText.visibility = View.VISIBLE
            subtitleText.text = label
        }
        else {
            subtitleText.visibility = View.GONE
        }

        // The button is hidden first so that a recycled row whose new item has no button does not
        // keep the previous item's button.
        actionButton.visibility = View.GONE
        confidentialitySubtitle.button?.let { button ->
            actionButton.visibility = View.VISIBLE
            actionButton.text = button.label
            ClickBinder.bind(actionButton) {
                // The section id is read from the captured item when the click happens and
                // compared exactly against the known ids.
                val sectionId = confidentialitySubtitle.sectionId
                if (sectionId == "gestioncookie") {
                    AnalyticsTracker.track(
                            496,
                            confidentialitySubtitle.sectionTitle,
                            button.label,
                            "vie_privee_et_confidentialite",
                            button.label,
                            null,
                            null,
                            null
                    )
                    //on utilise le mecanique de DIDOMI via sa facade OTB
                    if (!SolveVanManager.showDidomiPreferences(activity, true)) {
                        //when didomi cannot be displayed, we show this alert dialog (didomi_cannot_display_preference_* resources)
                        AlertDialog.Builder(activity, CoreApplication.ThemeHelper.getDialogThemeRes())
                                .setCancelable(true)
                                .setTitle(R.string.didomi_cannot_display_preference_title)
                                .setMessage(R.string.didomi_cannot_display_preference_content)
                                .setPositiveButton(R.string.button_ok, null)
                                .create()
                                .show()
                    }
                    // Returning here skips the link branch at the end, even when the button also
                    // carries a link.
                    return@bind
                }
                if (sectionId == "surcetteapplication") {
                    AnalyticsTracker.track(
                            496,
                            confidentialitySubtitle.sectionTitle,
                            button.label,
                            "vie_privee_et_confidentialite",
                            button.label,
                            null,
                            null,
                            null
                    )
                    activity.startActivity(
                            Intent(activity, AccountConfidentialityDataActivity::class.java)
                    )
                    // The same early return applies to this section, so its button link is
                    // ignored.
                    return@bind
                }
                // Any other section opens button.link and passes along the section title and the
                // button label. A null link makes the click do nothing and send no analytics event
                // from here.
                button.link?.let { LinkOpener(it).open(activity,confidentialitySubtitle.sectionTitle,button.label,button.label,"vie_privee_et_confidentialite")
                }
            }
        }
    }
}
