/*
 * Binds a section header row. It sets the title from the ConfidentialitySection item and picks the
 * header icon by matching the section id against a fixed set of ids.
 */
package account.confidentiality

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account.confidentiality.ConfidentialityAdapter
import com.orange.care.account.model.ConfidentialitySection
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1UIUtils

/**
 * Define the holder for a ConfidentialitySection data.
 */
class SectionViewHolder(
    accountConfidentialityRecyclerAdapter: ConfidentialityAdapter,
    v: View,
    private val context: Context
) : AccountConfidentialityViewHolder(accountConfidentialityRecyclerAdapter, v) {

    private val titleText = v.findViewById<TextView>(R.id.account_confidentiality_section_tv_title)
    private val iconView = v.findViewById<ImageView>(R.id.account_confidentiality_section_iv_title)

    override fun bind(position: Int) {

        val confidentialitySectionTitle = adapter.items[position] as ConfidentialitySection

        // A null or empty title clears the view's text.
        if (!TextUtils.isEmpty(confidentialitySectionTitle.title))
            titleText.text = confidentialitySectionTitle.title
        else
            titleText.text = ""

        // Ids are matched exactly, and "survotretv" and "survotretvaudience" share the TV icon.
        // Any other id, including null, falls back to icon_rewards.
        val ressource = when(confidentialitySectionTitle.id){
            "surcetteapplication" -> R.attr.icon_apps // Data managed on this app
            "survotrelivebox" -> R.attr.icon_my_elbedex
            "gestioncookie" -> R.attr.icon_internet
            "survotretv","survotretvaudience" -> R.attr.icon_device_tv
            "applicationayantacces"-> R.attr.icon_hand_shake // Apps allowed access
            else -> R.attr.icon_rewards
        }
        // The chosen values are theme attributes, not drawables, so Ob1UIUtils resolves them
        // against the given context's theme before the image is set.
        iconView.setImageResource(Ob1UIUtils.getRessourceValue(context,ressource))
    }
}
