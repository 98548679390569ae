package app.cymeza.ui

import android.graphics.Typeface
import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.notification.model.Notif
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import app.notification.CymeZaHolder
import app.util5.AppUtils

/**
 * Click handler for one notification row. The origin value starts the analytics label.
 */
class NotifClickAction(
		val holder: NotifItemViewHolder,
		val notif: Notif,
		val origin: String
) : (View) -> Unit {
	override fun invoke(view: View) {
		val notifItem: Ob1ListItem = holder.notifItem
		// La notif n'est plus "nouvelle"
		notifItem.tvTitle.setTextAppearance(holder.adapter.context, AppUtils.getThemeResourceId(holder.adapter.context, R.attr.ob1_textstyle_obodybig))
		// Forces normal style over the new appearance so the title stops looking unread.
		notifItem.tvTitle.setTypeface(notifItem.tvTitle.typeface, Typeface.NORMAL)
		// marque la notif comme ayant été cliquée
		holder.adapter.response?.updateNotif(notif)?.let { it.alreadyClicked = true }
		// Both the adapter's copy and the shared manager's copy are marked. Either response may be
		// null and is then skipped.
		CymeZaHolder.getCymeZaManager().response?.updateNotif(notif)?.let { it.alreadyClicked = true }
		val link = notif.link
		// A notification without a link is tracked with an empty base URL.
		val baseUrl = link?.baseUrl ?: ""
		// The label is origin, then "_" and the icon name when one exists. For example, "home"
		// with icon INFO gives "home_INFO".
		AnalyticsTracker.trackEvent(432,
				"notification",
				origin + (notif.functionalIcon?.name?.let { "_" + it } ?: ""),
				"notification_liste",
				baseUrl, notif.cid, null, null)
		CymeZaHolder.getCymeZaManager().trackCapping(notif, "click")
		AnalyticsTracker.trackTap("click", "care-digital_global-app_tabbar_notif",
				origin, notif.getImgResParsed(holder.adapter.context), notif.advTracker)
		// ouvre le lien de la notif via le LinkOpener
		LinkOpener(notif.link).open(
				holder.adapter.context,
				"notification", "lire_notification",
				"notification", "notification_liste",
				contractId = notif.cid)
	}
}
