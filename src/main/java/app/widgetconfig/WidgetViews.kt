/*
 * Fills widget RemoteViews and builds the PendingIntents its buttons fire. createActionIntent
 * targets the PocketWidget receiver and carries the action name and widget id as extras.
 * bindWidgetViews writes the same title, subtitle and comment into two parallel sets of view ids.
 * It also sets visibility for the right icon, the settings button and the contract icons.
 */
package app.widgetconfig

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.RemoteViews
import com.orange.care.widget.ui.PocketWidget
import com.orange.mysosh.R
import app.config4.UrlResolver
import app.util5.AppUtils
import app.util5.DateUtils2

object WidgetViews {
    @JvmStatic
    fun createActionIntent(context: Context?, appWidgetId: Int, action: String?): PendingIntent {
        val intent = Intent(context, PocketWidget::class.java)
        // All intents here share request code 0, and PendingIntent matching ignores extras, so the
        // action string is what keeps intents for different buttons or widgets apart. If two
        // actions are equal, FLAG_UPDATE_CURRENT overwrites the extras of the existing one.
        intent.action = DateUtils2.currentTimestampUri()
        intent.putExtra("ACTION_EXTRA", action)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    @JvmStatic
    fun bindWidgetViews(
        remoteViews: RemoteViews,
        tv_title: String?,
        tv_subtitle: String?,
        tv_comment: String?,
        iconRight: Int,
        needMore: Boolean,
        isGray: Boolean,
        context: Context
    ) {
        val soshConfigTheme = R.style.Pocket_Sosh_Main
        val orangeConfigTheme = R.style.Pocket_Orange_Main
        val configTheme: Int
        // The theme is used only to resolve the settings icon attribute further down.
        configTheme = if (UrlResolver.useSoshTheme) {
            soshConfigTheme
        } else {
            orangeConfigTheme
        }

        // A null title collapses the view, whereas a null subtitle or comment still leaves its
        // view visible.
        if (tv_title != null) {
            remoteViews.setViewVisibility(R.id.widget_forfait_tv_title, VISIBLE)
            remoteViews.setTextViewText(R.id.widget_forfait_tv_title, tv_title)
        } else {
            remoteViews.setViewVisibility(R.id.widget_forfait_tv_title, GONE)
        }
        remoteViews.setViewVisibility(R.id.widget_forfait_tv_subtitle, VISIBLE)
        remoteViews.setTextViewText(R.id.widget_forfait_tv_subtitle, tv_subtitle)
        remoteViews.setViewVisibility(R.id.widget_forfait_tv_comment, VISIBLE)
        remoteViews.setTextViewText(R.id.widget_forfait_tv_comment, tv_comment)
        // INVISIBLE keeps the amount's space in the row, unlike the GONE used for the right icon.
        remoteViews.setViewVisibility(R.id.widget_tv_amount_right, INVISIBLE)
        remoteViews.setViewVisibility(R.id.widget_forfait_iv_icon_right, GONE)
        // A resource id of 0 or below leaves the right icon hidden.
        if (iconRight > 0) {
            remoteViews.setViewVisibility(R.id.widget_forfait_iv_icon_right, VISIBLE)
            remoteViews.setImageViewResource(R.id.widget_forfait_iv_icon_right, iconRight)
        }
        // Mirrors the widget_forfait_* writes onto the widget_* ids, so both sets show identical
        // text.
        if (tv_title != null) {
            remoteViews.setViewVisibility(R.id.widget_tv_title, VISIBLE)
            remoteViews.setTextViewText(R.id.widget_tv_title, tv_title)
        } else {
            remoteViews.setViewVisibility(R.id.widget_tv_title, GONE)
        }
        remoteViews.setViewVisibility(R.id.widget_tv_subtitle, VISIBLE)
        remoteViews.setTextViewText(R.id.widget_tv_subtitle, tv_subtitle)
        remoteViews.setViewVisibility(R.id.widget_tv_comment, VISIBLE)
        remoteViews.setTextViewText(R.id.widget_tv_comment, tv_comment)
        remoteViews.setViewVisibility(R.id.widget_iv_gauge_right, GONE)
        remoteViews.setViewVisibility(R.id.pocket_widget_list_item_internet, INVISIBLE)
        remoteViews.setImageViewResource(
            R.id.configurator,
            AppUtils.getStyledResourceId(context, configTheme, R.attr.icon_widget_settings)
        )
        remoteViews.setViewVisibility(R.id.configurator, if (needMore) VISIBLE else GONE)
        // Both contract icon variants are toggled together by isGray.
        remoteViews.setViewVisibility(R.id.contract_icon, if (isGray) VISIBLE else GONE)
        remoteViews.setViewVisibility(R.id.contract_icon_notint, if (isGray) VISIBLE else GONE)
    }
}
