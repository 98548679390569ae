/*
 * Binds a ContractAction row into an Ob1ListItem, chooses a themed left icon from the action id,
 * toggles the separator and hands clicks to ContractActionClickListener. showConfirmDialog logs
 * the action label and shows a cancelable dialog. Its continue button goes to
 * VimDialogClickListener with this holder, and its cancel button dismisses.
 */
package app.o2.offers2

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.orange.care.o2.model.o2.ContractAction
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import o2.offer.OfferAdapter
import app.util5.AppUtils
import app.config4.CoreApplication.ThemeHelper
import analytics4.AnalyticsTracker

class ContractActionViewHolder(adapter: OfferAdapter?, v: View)
    : BaseOptionHolder(adapter!!, v) {

    val listItem: Ob1ListItem = v.findViewById(R.id.o2_recycler_item_contract_action_cfe_status)

    override fun bind(position: Int) {
        val context = adapter.context
        val item = adapter.items[position] as ContractAction

        listItem.tvTitle.text = item.label
        listItem.setDescription(item.description)

        // The id maps to a theme attribute, not a drawable. An unrecognised or null id gives 0,
        // which hides the icon below.
        val drawableAttrId = when (item.id) {
            "DEMENAGER" -> R.attr.icon_moving
            "PROCURATION" -> R.attr.icon_administrator
            "SYVAZO" -> R.attr.icon_file_terms_and_conditions
            "AVANTAGES" -> R.attr.icon_rewards
            "FIS" -> R.attr.icon_file_pdf
            "CESSION" -> R.attr.icon_send_to_person
            else -> 0
        }
        if (drawableAttrId == 0) {
            listItem.ivDrawableLeft.visibility = View.GONE
        } else {
            listItem.ivDrawableLeft.visibility = View.VISIBLE
            // The attribute is resolved against the current theme, so the icon follows the active
            // theme.
            listItem.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(context, drawableAttrId))
            listItem.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
        }

        // The separator view is expected to exist, and a null here throws.
        listItem.getvSeparator()!!.visibility = if (item.needSeparator) {
            View.VISIBLE
        } else {
            View.GONE
        }

        listItem.setOnClickListener(ContractActionClickListener(item, this))
    }

    /**
     * Both ids must be string resources. The item supplies only its label, which is used for the
     * analytics log.
     */
    fun showConfirmDialog(@StringRes vimTitleId: Int, @StringRes vimMessageId: Int, item: ContractAction) {
        // Logs for analytics
        AnalyticsTracker.trackAction(432, "gestion_contrat", item.label, "offreoptions_accueil", null, adapter.contractId, null, null)

        AlertDialog.Builder(adapter.context, ThemeHelper.getDialogThemeRes())
                .setCancelable(true)
                .setTitle(vimTitleId)
                .setMessage(vimMessageId)
                .setNegativeButton(R.string.dialog_button_cancel, DialogDismissListener())
                .setPositiveButton(R.string.dialog_button_continue, VimDialogClickListener(this))
                .show()
    }
}
