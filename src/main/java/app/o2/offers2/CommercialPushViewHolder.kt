/*
 * Binds a ZonesPush item from the adapter into an Ob1CommercialPush card: title, description,
 * action label, status and an optional icon. A PushClickListener goes on the action button. Each
 * bind also logs an analytics view event, and its category depends on whether the push is an offer
 * push.
 */
package app.o2.offers2

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.orange.care.o2.model.o2.ZonesPush
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1CommercialPush
import analytics4.AnalyticsTracker
import util.StringUtils
import app.util5.AppUtils
import app.util5.isNotEmpty
import o2.offer.OfferAdapter

class CommercialPushViewHolder(adapter: OfferAdapter?, v: View)
    : BaseOptionHolder(adapter!!, v) {

    val pushView: Ob1CommercialPush = v.findViewById(R.id.o2_recycler_item_zones_commercial_push)
    val icon: ImageView = pushView.findViewById(R.id.ob1_commercial_push_iv_icon)
    val actionButton: Button = pushView.findViewById(R.id.ob1_commercial_push_bt_action)

    override fun bind(position: Int) {
        val context = adapter.context
        val push = adapter.items[position] as ZonesPush

        val title = push.label
        val description = push.description
        pushView.setTitleAndLabel(title, description)
        pushView.setAction(push.actionLabel)

        // This runs on every bind, so a card that scrolls back into view is logged again. A null
        // or false isOfferPush counts as an options push.
        AnalyticsTracker.trackAction(432, if (true == push.isOfferPush) "push_commercial_offer" else "push_commercial_options", StringUtils.concat("vue_entree_", push.googleAnalyticsLabel), "offreoptions_accueil", StringUtils.concat("vue_entree_", push.googleAnalyticsLabel), adapter.contractId, null, null)

        // Any type other than info, warning or error, including null, falls back to the custom
        // warning status.
        when(push.type) {
            "info" ->  pushView.setStatus(Ob1CommercialPush.PushStatus.INFO)
            "warning" -> pushView.setStatus(Ob1CommercialPush.PushStatus.WARNING)
            "error" -> pushView.setStatus(Ob1CommercialPush.PushStatus.ERROR)
            else -> pushView.setStatus(Ob1CommercialPush.PushStatus.CUSTOM_WARNING)
        }

        if (push.image.isNotEmpty()) {
            icon.visibility = View.VISIBLE
            AppUtils.loadImage(context, icon, push.image)
            // The filter is cleared in the other branch because a recycled holder may still carry
            // the tint from an earlier colorized card.
            if (push.toBeColorized == null || push.toBeColorized == true) { // no colorization information => colorize
                icon.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
            } else {
                icon.clearColorFilter()
            }
        } else {
            icon.visibility = View.GONE
        }

        actionButton.setOnClickListener(PushClickListener(push, this))
    }

}
