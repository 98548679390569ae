/*
 * Runs a home-screen widget of applications. updateWidget builds the RemoteViews, and its click
 * PendingIntents send broadcasts back to this provider. onReceive handles them: it opens an app or
 * its store page, opens the apps screen through a deep link, or refreshes. Every broadcast
 * received ends with a rebuild of the widget whose id it carries. A FORBIDDEN status from remote
 * config swaps the grid for a title and details message; otherwise ApplicationsWidgetService fills
 * the grid. Install, uninstall and click events are sent to analytics.
 */
package com.orange.care.applications.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import analytics4.AnalyticsTracker
import app.config4.RemoteConfig
import app.config4.UrlResolver
import app.util5.AppUtils
import applications.MarketLauncher
import com.orange.care.applications.business.ApplicationsWidgetService
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.mysosh.R

class ApplicationsWidgetProvider : AppWidgetProvider() {

  override fun onEnabled(context: Context) {
    super.onEnabled(context)
    // Sent when the first instance of this widget is placed.
    AnalyticsTracker.trackEvent(496, "widget", "install", "widget_apps", "widget", null, null, null)
  }

  override fun onReceive(context: Context, intent: Intent) {
    val extras = intent.extras
    val appWidgetManager = AppWidgetManager.getInstance(context)
    // The id falls back to INVALID_APPWIDGET_ID when there are no extras or the key is absent.
    val appWidgetId = extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
      ?: AppWidgetManager.INVALID_APPWIDGET_ID

    when (intent.action) {
      "LAUNCH_APP_OR_STORE_ACTION" -> {
        if (extras != null) {
          // The template intent carries only the widget id, so these values can only come from the
          // fill-in intent of the clicked grid item; a missing key gives "".
          val storeUrl = extras.getString("EXTRA_APPWIDGET_URL_STORE", "")
          val packageName = extras.getString("EXTRA_APPWIDGET_MARKET_ID", "")
          val appName = extras.getString("EXTRA_APPWIDGET_APP_NAME", "")
          // Launch the installed app, otherwise open its store page
          if (!packageName.isNullOrEmpty()) {
            // This is null when the package is not installed or has no launcher activity, and that
            // case falls through to the store.
            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)

            launchIntent?.let {
              it.addCategory(Intent.CATEGORY_LAUNCHER)
              // NEW_TASK is needed because a receiver context is not an Activity; the assignment
              // replaces any flags the launch intent already had.
              it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
              context.startActivity(it)
              AnalyticsTracker.trackEvent(496, "apps", appName, "widget_apps", "widget", null, null, null)
            } ?: run {
              MarketLauncher.openStore(context, storeUrl, packageName)
              AnalyticsTracker.trackEvent(496, "store", appName, "widget_apps", "widget", null, null, null)
            }
          }
        }
      }
      "LAUNCH_APPLICATIONS_ACTION" -> {
        AnalyticsTracker.trackEvent(496, "widget", "deeplink apps", "widget_apps", "widget", null, null, null)
        val openAppIntent = Intent(Intent.ACTION_VIEW)
        openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The deep link is the app's own scheme resource with host "apps" and a ref=widget query.
        openAppIntent.data = Uri.parse("${context.getString(R.string.scheme_value)}://apps?ref=widget")
        context.startActivity(openAppIntent)
      }
      "REFRESH_ACTION" -> {
        AnalyticsTracker.trackEvent(496, "widget", "refresh", "widget_apps", "widget", null, null, null)
        // The widget is rebuilt here, and rebuilt again by the unconditional update at the end of
        // onReceive.
        onUpdate(context, appWidgetManager, intArrayOf(appWidgetId))
      }
      AppWidgetManager.ACTION_APPWIDGET_DELETED -> {
        AnalyticsTracker.trackEvent(496, "widget", "uninstall", "widget_apps", "widget", null, null, null)
      }
    }
    // The base class dispatches the standard widget broadcasts, such as update, enabled and
    // deleted, to onUpdate, onEnabled and onDeleted.
    super.onReceive(context, intent)
    intent.removeExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)
    // This runs for every action, including deletion and unknown ones.
    updateWidget(context, appWidgetManager, appWidgetId)
  }

  override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    for (appWidgetId in appWidgetIds) {
      updateWidget(context, appWidgetManager, appWidgetId)
    }
  }

  companion object {

    /**
     * The widget is rebuilt from scratch each time, and updateAppWidget pushes the whole view set
     * at the end. It is static, so it can be called without a provider instance.
     */
    @JvmStatic
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
      val remoteViews = RemoteViews(context.packageName, R.layout.application_widget)

      // Reception de l'intent lors du click sur l'icone pour lancer l'ecran applications
      val launchApplicationIntent = Intent(context, ApplicationsWidgetProvider::class.java)
      launchApplicationIntent.action = "LAUNCH_APPLICATIONS_ACTION"
      launchApplicationIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
      // PendingIntents are matched on action, component and request code but not extras. Using the
      // widget id as request code keeps one per widget, and FLAG_UPDATE_CURRENT refreshes the
      // extras of an existing match.
      val pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, launchApplicationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

      val appStatus = RemoteConfig.getApplicationStatus().status
      when (appStatus) {
        // In the obsolete state, the grid and empty view are hidden, and a tap anywhere opens the
        // apps screen.
        ApplicationStatus.AppStatus.FORBIDDEN -> {
          // Same intent, request code and flags as pendingIntent, so this resolves to the same
          // broadcast.
          val pendingIntent2 = PendingIntent.getBroadcast(context, appWidgetId, launchApplicationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
          remoteViews.setViewVisibility(R.id.application_widget_obsolete_title, View.VISIBLE)
          remoteViews.setViewVisibility(R.id.application_widget_obsolete_detail, View.VISIBLE)
          remoteViews.setViewVisibility(R.id.application_widget_gridview, View.GONE)
          remoteViews.setViewVisibility(R.id.application_widget_empty_view, View.GONE)

          remoteViews.setTextViewText(R.id.application_widget_obsolete_title, RemoteConfig.getApplicationStatus().title)
          remoteViews.setTextViewText(R.id.application_widget_obsolete_detail, RemoteConfig.getApplicationStatus().details)
          remoteViews.setOnClickPendingIntent(R.id.application_widget_global_layout, pendingIntent2)
        }
        else -> {
          remoteViews.setViewVisibility(R.id.application_widget_obsolete_title, View.GONE)
          remoteViews.setViewVisibility(R.id.application_widget_obsolete_detail, View.GONE)
          remoteViews.setViewVisibility(R.id.application_widget_gridview, View.VISIBLE)
          remoteViews.setViewVisibility(R.id.application_widget_empty_view, View.VISIBLE)
          remoteViews.setOnClickPendingIntent(R.id.application_widget_tv_title, pendingIntent)

          // Reception de l'intent lors du click sur la vue vide
          val refreshIntent = Intent(context, ApplicationsWidgetProvider::class.java)
          refreshIntent.action = "REFRESH_ACTION"
          refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
          // The REFRESH action differs from the launch action, so this PendingIntent does not
          // collide with the one sharing the same request code.
          remoteViews.setOnClickPendingIntent(R.id.application_widget_empty_view, PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

          // Recuperation de l'adapteur pour alimenter la grille
          val widgetAdapterIntent = Intent(context, ApplicationsWidgetService::class.java)
          widgetAdapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
          // The system binds ApplicationsWidgetService to supply the grid's items; the widget id
          // travels as an extra.
          remoteViews.setRemoteAdapter(R.id.application_widget_gridview, widgetAdapterIntent)
          remoteViews.setEmptyView(R.id.application_widget_gridview, R.id.application_widget_empty_view)
          // Settings icon resolved from the brand theme
          val iconSettings = AppUtils.getStyledResourceId(
            context,
            if (UrlResolver.useSoshTheme) R.style.Pocket_Sosh_Main else R.style.Pocket_Orange_Main,
            R.attr.icon_widget_settings
          )
          // The icon goes at the left of the empty view's text; the zeros leave the top, right and
          // bottom without a drawable.
          remoteViews.setTextViewCompoundDrawables(R.id.application_widget_empty_view, iconSettings, 0, 0, 0)

          // Reception de l'intent lors du click sur la grille
          val launchAppIntent = Intent(context, ApplicationsWidgetProvider::class.java)
          launchAppIntent.action = "LAUNCH_APP_OR_STORE_ACTION"
          launchAppIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
          // The fill-in intent of each grid item is merged into this template at click time. From
          // Android 12 the template must be explicitly mutable for that merge to happen;
          // FLAG_MUTABLE only exists from that level, and older PendingIntents are mutable by
          // default.
          val templateBroadcast = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, appWidgetId, launchAppIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
          } else {
            PendingIntent.getBroadcast(context, appWidgetId, launchAppIntent, PendingIntent.FLAG_UPDATE_CURRENT)
          }
          remoteViews.setPendingIntentTemplate(R.id.application_widget_gridview, templateBroadcast)
          // This asks the adapter's factory to reload, so a rebuild also refreshes the grid
          // contents.
          appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.application_widget_gridview)
        }
      }

      // Mise a jour du widget
      appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
  }

}
