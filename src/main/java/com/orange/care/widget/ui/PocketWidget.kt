/*
 * Runs the home-screen widget that shows the consumption of one contract chosen for each widget
 * instance. Broadcasts come in through onReceive, which works out the widget's size class, handles
 * deletion, carries out the custom ACTION_EXTRA taps (configure, launch, refresh) and then lets
 * the framework route standard updates to onUpdate. onUpdate makes sure the user is signed in and
 * starts contract or consumption loads. updateAppWidget builds the RemoteViews from whatever
 * contract and consumption data is already cached. Each widget's state lives in preferences: the
 * layout type under WIDGET_ID_KEY plus the widget id, and the chosen contract under
 * WIDGET_KEY_LIST plus the id. A FORBIDDEN remote status turns most paths into a status message.
 */
package com.orange.care.widget.ui

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.RemoteViews

import androidx.lifecycle.ProcessLifecycleOwner

import app.DeeplinkIntentFactory
import analytics4.AnalyticsTracker
import app.auth2.AuthenticationManager
import app.annotation.Events
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.config4.UrlResolver
import consumption2.ConsoServices
import app.logging.LoggingSink
import app.listener.Pair2
import app.portfolio.ContractsViewModel
import session.AppSession
import session.getContractsViewModel
import app.util5.AppUtils
import app.util5.CommonUi
import app.util5.DateUtils2
import app.util5.getInt2
import app.util5.getStringOrNull
import app.util5.getPrefs
import util.StringUtils.isNotEmpty
import app.util5.putInt3
import app.util5.putString2
import app.util5.removePref
import app.widgetconfig.ContractResultHandler
import app.widgetconfig.WidgetViews

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.care.conso.model.Unit
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.mysosh.R

import java.text.DecimalFormat
import java.util.TreeSet

/**
 * Stateless apart from the companion constants: every piece of per-widget data is read from or
 * written to preferences keyed by appWidgetId, so any method can be called on a fresh instance.
 */
class PocketWidget : AppWidgetProvider() {

    /**
     * Called when the user resizes the widget; the new maximum width and height decide which of
     * the three layouts is used from now on.
     */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        Events.postSafely(LoggingSink)
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // The layout type must be stored before updateAppWidget runs, because updateAppWidget
        // reads it back through getLayoutForWidget to choose the layout resource.
        setLayoutForWidget(context, appWidgetId, newOptions)
        val contractId = context.getStringOrNull(WIDGET_KEY_LIST + appWidgetId)
        // shouldUpdateWidget returns false only when the contract's consumption is not cached yet
        // (it starts a load in that case); otherwise the widget is redrawn, possibly as the
        // no-contract message.
        if (shouldUpdateWidget(context, appWidgetManager, appWidgetId, contractId)) {
            updateAppWidget(context, appWidgetManager, appWidgetId, contractId)
        }
    }

    /**
     * The framework calls this when the last instance of this widget is removed, so the logging
     * sink is cleared only once no widget is left.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        LoggingSink.clear()
    }

    /**
     * The framework calls this when the first instance is added, so the installation event is
     * tracked once per enable, not per widget.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        AnalyticsTracker.track("widget_suivi_conso", "suivi_conso_installation", "widget_suivi_conso", "suivi_conso_installation")
        Events.postSafely(LoggingSink)
    }

    /**
     * Single entry point for every broadcast, both the framework's widget broadcasts and the
     * PendingIntents built in updateAppWidget and WidgetViews.createActionIntent that carry
     * ACTION_EXTRA and EXTRA_APPWIDGET_ID.
     */
    override fun onReceive(context: Context, intent: Intent) {
        LoggingSink.appContext = context.applicationContext

        val extras = intent.extras
        // Stays INVALID_APPWIDGET_ID when the intent has no extras or no id; later steps check for
        // this value before touching preferences.
        var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
        val appWidgetManager = AppWidgetManager.getInstance(context)
        var aaction = ""
        extras?.let {
            // The size check needs both maximum dimensions; if either is missing, the stored
            // layout type is kept.
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                val widdimens = appWidgetManager.getAppWidgetOptions(widgetId)
                if ((widdimens != null) && (widdimens[AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT] != null)
                        && (widdimens[AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH] != null)) {
                    this.setLayoutForWidget(context, widgetId, widdimens)
                }
            }
            // Custom tap intents put their action here rather than in intent.action, which the tap
            // intents built below fill with a timestamp-derived value.
            aaction = extras.getString("ACTION_EXTRA", aaction)
        }
        // Deletion is detected from the intent action, before the framework forwards it to
        // onDeleted, and both per-widget preference keys are removed.
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED == intent.action) {
            AnalyticsTracker.track("widget_suivi_conso", "suivi_conso_desinstallation", "widget_suivi_conso", "suivi_conso_desinstallation")
            if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                removeWidget(context, widgetId)
            }
        }

        Events.postSafely(LoggingSink)

        // An empty or unknown ACTION_EXTRA matches no branch, so standard framework broadcasts
        // skip straight to the status check below.
        when (aaction) {
            ACTION_CONFIG -> this.launchConfiguration(context, widgetId)
            ACTION_LAUNCH -> this.launchAction(context, widgetId)
            // A refresh tap is handled as an update of just that widget, which goes through the
            // same authentication and loading path as a periodic update.
            ACTION_REFRESH -> onUpdate(context, appWidgetManager, intArrayOf(widgetId))
        }
        // In the FORBIDDEN status the broadcast is not passed to the framework at all; each widget
        // in EXTRA_APPWIDGET_IDS, or the single widgetId when that array is absent, is redrawn
        // with the status message.
        if (RemoteConfig.getCurrentStatus().status === ApplicationStatus.AppStatus.FORBIDDEN) {
            LoggingSink.clear()
            val ids = extras?.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS) ?: intArrayOf(widgetId)
            for (id in ids) {
                updateAppWidget(context, appWidgetManager, id, null)
            }
        } else {
            // Outside FORBIDDEN the base class routes standard broadcasts (update, options
            // changed, deleted, enabled, disabled) to the matching callbacks of this class.
            super.onReceive(context, intent)
            intent.removeExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)
        }
    }

    /**
     * Starts the loads that the widgets need rather than drawing them directly; only widgets
     * without a chosen contract, and all widgets in FORBIDDEN status, are redrawn here.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        if (RemoteConfig.getCurrentStatus().status === ApplicationStatus.AppStatus.FORBIDDEN) {
            LoggingSink.clear()
            for (appWidgetId in appWidgetIds) {
                updateAppWidget(context, appWidgetManager, appWidgetId, null)
            }
            return
        }

        LoggingSink.appContext = context.applicationContext
        Events.postSafely(LoggingSink)

        // Throws when the authentication singleton has not been set up, so the application must
        // initialise AuthenticationManager before any widget broadcast is handled.
        val authenticationManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        authenticationManager.isAuthenticated()
        val currentAuthenticationManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        if (!currentAuthenticationManager.isAuthenticated()) {
            // Sign-in is started with INVALID_APPWIDGET_ID as the action id; on success the
            // listener calls onUpdate again with the same ids, because it holds a non-null
            // manager.
            authenticate(context, appWidgetManager, appWidgetIds, AppWidgetManager.INVALID_APPWIDGET_ID)
            return
        }

        for (widgetId in appWidgetIds) {
            val contractId = context.getStringOrNull(WIDGET_KEY_LIST + widgetId)
            if (contractId != null) {
                // When no contracts are loaded yet, a reload is requested and the consumption
                // refresh is skipped for this pass; when the contract id is unknown among loaded
                // contracts, nothing is done for that widget.
                if (AppSession.getContractsViewModel().contracts == null) {
                    AppSession.getContractsViewModel().reload()
                } else if (AppSession.getContractsViewModel().findContractItem(contractId) != null) {
                    val repository = ConsoServices.getClient(contractId)
                    repository!!.refreshConsumption()
                }
            } else {
                // No contract has been chosen yet, so the widget shows the generic message that
                // invites configuration.
                updateAppWidget(context, appWidgetManager, widgetId, null)
            }
        }
    }

    /**
     * Returns false only when the user is signed in, contractId is non-empty and no consumption is
     * cached for it; in that case it also asks for contracts or consumption, unless the status is
     * FORBIDDEN. Every other case returns true. If the user is signed out and withAuthent is true,
     * sign-in is started. With withAuthent true, a signed-in user with an empty contractId also
     * reaches authenticate, which then does nothing because it checks isAuthenticated again.
     */
    private fun shouldUpdateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, contractId: String?, withAuthent: Boolean = true): Boolean {
        val authenticationManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        if (authenticationManager.isAuthenticated()
                && isNotEmpty(contractId) && contractId != null) {
            val repository = ConsoServices.getClient(contractId)
            if (repository!!.consumption == null) {
                if (RemoteConfig.getCurrentStatus().status !== ApplicationStatus.AppStatus.FORBIDDEN) {
                    if (AppSession.getContractsViewModel().contracts == null) {
                        AppSession.getContractsViewModel().reload()
                    } else if (AppSession.getContractsViewModel().findContractItem(contractId) != null) {
                        val repository = ConsoServices.getClient(contractId)
                        repository!!.refreshConsumption()
                    }
                }
                return false
            }
        } else if (withAuthent) {
            this.authenticate(context, appWidgetManager, intArrayOf(appWidgetId), AppWidgetManager.INVALID_APPWIDGET_ID)
        }
        return true
    }

    /**
     * Opens the sign-in UI only when the user is not yet authenticated; the result arrives
     * asynchronously in AuthenticationListener, which either redraws the given widgets or opens
     * the app.
     */
    private fun authenticate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, actionWidgetId: Int) {
        val authenticationManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        if (!authenticationManager.isAuthenticated()) {
            val signInManager = AuthenticationManager.instance
                    ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            signInManager.authApi.signInWithUI(AuthenticationListener(appWidgetManager, this, context, actionWidgetId, appWidgetIds))
        }
    }

    /**
     * Maps the stored layout type to a light or dark layout resource, following the current theme.
     * The Boolean is true for the mini and small layouts and false only for the full layout; the
     * callers use it to leave out secondary texts.
     */
    fun getLayoutForWidget(context: Context?, appWidgetId: Int): Pair<Int, Boolean> {
        // LAYOUT_MINI is passed as the fallback, so a widget whose size was never recorded gets
        // the mini layout.
        val currentLayoutType = context!!.getInt2(LAYOUT_MINI, WIDGET_ID_KEY + appWidgetId)
        val themeDark = CommonUi.isDarkThemeEnabled(context)

        val layoutId: Int
        var isMonoLayout = true

        when (currentLayoutType) {
            LAYOUT_FULL -> {
                isMonoLayout = false
                layoutId = if (themeDark) R.layout.pocket_widget_dark else R.layout.pocket_widget
            }

            LAYOUT_SMALL -> layoutId = if (themeDark) R.layout.pocket_widget_dark_small else R.layout.pocket_widget_small

            LAYOUT_MINI -> layoutId = if (themeDark) R.layout.pocket_widget_dark_mini else R.layout.pocket_widget_mini

            else -> {
                // An unexpected stored value is replaced by LAYOUT_MINI, so the next read finds a
                // known type.
                setLayoutTypeForWidget(context, appWidgetId, LAYOUT_MINI)
                layoutId = if (themeDark) R.layout.pocket_widget_dark_mini else R.layout.pocket_widget_mini
            }
        }
        return Pair(layoutId, isMonoLayout)
    }
    /**
     * Classifies the widget size from the launcher's maximum dimensions, which are in dp. Width
     * below the small threshold gives MINI; otherwise height below the full threshold gives SMALL;
     * otherwise FULL. Example: with thresholds of 200 and 180 dp, a 250 x 150 widget is SMALL and
     * 250 x 200 is FULL. Missing options read as 0, which gives MINI.
     */
    fun setLayoutForWidget(context: Context, appWidgetId: Int, options: Bundle) {
        val currentHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0)
        val currentWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 0)

        // getDimension returns pixels, so dividing by density converts the dimension resources
        // back to dp, to compare them with the dp values in options; for example 400 px at density
        // 2.0 gives 200 dp.
        val widthMiniSmallDp = (context.resources.getDimension(R.dimen.widget_maximum_width_for_very_small_display_dp) / context.resources.displayMetrics.density).toInt()
        val heightMiniFullDp = (context.resources.getDimension(R.dimen.widget_min_height_for_very_large_display_dp) / context.resources.displayMetrics.density).toInt()

        val layoutType: Int = if (currentWidth < widthMiniSmallDp) LAYOUT_MINI else if (currentHeight < heightMiniFullDp) LAYOUT_SMALL else LAYOUT_FULL

        setLayoutTypeForWidget(context, appWidgetId, layoutType)
    }
    /**
     * Stores one of LAYOUT_MINI, LAYOUT_SMALL or LAYOUT_FULL under WIDGET_ID_KEY plus the widget
     * id; getLayoutForWidget and getSizeForWidget read this key.
     */
    fun setLayoutTypeForWidget(context: Context?, appWidgetId: Int, layoutType: Int) {
        context!!.putInt3(layoutType, WIDGET_ID_KEY + appWidgetId)
    }

    /**
     * Receives the result of signInWithUI. It keeps the widget provider, the context and the ids
     * so it can resume the flow that asked for sign-in.
     */
    private class AuthenticationListener(newManager: AppWidgetManager?, newWidget: PocketWidget, newContext: Context, newWidgetId: Int, newWidgedIds: IntArray) : ClientAuthenticationApiListener {
        private val manager: AppWidgetManager?
        private val context: Context
        private val widgetId: Int
        private val widgedIds: IntArray
        private val widget: PocketWidget

        init {
            manager = newManager
            widget = newWidget
            context = newContext
            widgetId = newWidgetId
            widgedIds = newWidgedIds
        }

        /**
         * On success, a null manager means the sign-in started from a user action, so the app is
         * opened for widgetId; otherwise the widgets are updated again, and this time they pass
         * the authentication check in onUpdate.
         */
        override fun OnAuthenticationSuccess(token: String) {
            val authenticationManager = AuthenticationManager.instance
                    ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            authenticationManager.isAuthenticated()

            if (manager == null) {
                widget.launchAction(context, widgetId)
            } else {
                widget.onUpdate(context, manager, widgedIds)
            }
        }

        /**
         * Failed or cancelled sign-in leaves the widgets showing the signed-out message, so a tap
         * can start configuration again.
         */
        override fun OnAuthenticationError(errorMsg: String) {
            widget.loggedOutMode(context, manager, widgedIds)
        }

        override fun OnAuthenticationCancelled() {
            widget.loggedOutMode(context, manager, widgedIds)
        }
    }

    /**
     * Draws the signed-out state on each widget: a no-service label, a connect prompt only on the
     * full layout, the settings icon, and a tap target that sends ACTION_CONFIG. A null id array
     * draws nothing.
     */
    internal fun loggedOutMode(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        if (appWidgetIds != null) {
            for (appWidgetId in appWidgetIds) {

                val currentLayout = getLayoutForWidget(context, appWidgetId)

                val widget = RemoteViews(context.packageName, currentLayout.first)


                val labelError = context.getString(R.string.widget_noservice)

                // Mono layouts (mini and small) have no room for the second line, so they get an
                // empty string.
                val errorTitle = if (currentLayout.second) "" else context.getString(R.string.widget_pleaseconnect)

                val widgetStyle = if (UrlResolver.useSoshTheme) R.style.Pocket_Sosh_Main else R.style.Pocket_Orange_Main
                val widgetIcon = AppUtils.getStyledResourceId(context, widgetStyle, R.attr.icon_widget_settings)

                WidgetViews.bindWidgetViews(widget, null, labelError, errorTitle, widgetIcon,
                        false, false, context)

                widget.setViewVisibility(R.id.configurator, View.GONE)
                widget.setViewVisibility(R.id.contract_icon, View.GONE)
                widget.setOnClickPendingIntent(R.id.widget_global_layout,
                        WidgetViews.createActionIntent(context, appWidgetId, ACTION_CONFIG))

                appWidgetManager!!.updateAppWidget(appWidgetId, widget)
            }
        }
    }

    /**
     * Draws a waiting state on each widget, with a refresh title, a subtitle and the sync icon;
     * tapping anywhere sends ACTION_REFRESH, which onReceive turns into onUpdate for that widget.
     */
    private fun refreshMode(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        if (appWidgetIds != null) {
            for (appWidgetId in appWidgetIds) {

                val currentLayout = getLayoutForWidget(context, appWidgetId)
                val widget = RemoteViews(context.packageName, currentLayout.first)
                val widgetStyle = if (UrlResolver.useSoshTheme) R.style.Pocket_Sosh_Main else R.style.Pocket_Orange_Main

                WidgetViews.bindWidgetViews(widget, context.resources.getString(R.string.widget_refresh_title),
                        context.resources.getString(R.string.widget_refresh_subtitle), "",
                        AppUtils.getStyledResourceId(context, widgetStyle, R.attr.icon_widget_syncronise), false, false, context)

                widget.setViewVisibility(R.id.configurator, View.GONE)
                widget.setViewVisibility(R.id.contract_icon, View.GONE)
                widget.setOnClickPendingIntent(R.id.widget_global_layout,
                        WidgetViews.createActionIntent(context, appWidgetId, ACTION_REFRESH))

                appWidgetManager.updateAppWidget(appWidgetId, widget)
            }
        }
    }

    /**
     * A widget without a chosen contract opens configuration; otherwise the consumption screen for
     * the stored contract is opened.
     */
    fun launchAction(context: Context, appWidgetId: Int) {
        val contractId = context.getStringOrNull(WIDGET_KEY_LIST + appWidgetId)
        if (TextUtils.isEmpty(contractId)) {
            this.launchConfiguration(context, appWidgetId)
        } else {
            launchConso(context, contractId, appWidgetId = appWidgetId)
        }
    }

    /**
     * Opens the app on the consumption screen for contractId. When doCall is true and contracts
     * are not loaded (and the status is not FORBIDDEN), it first fetches them and returns.
     * onContractSuccess and onContractError then call back in with doCall false, so the fetch
     * happens at most once for each tap.
     */
    private fun launchConso(context: Context, contractId: String?, doCall: Boolean? = true, appWidgetId: Int) {
        if (doCall == true && AppSession.getContractsViewModel().contracts == null
                && RemoteConfig.getCurrentStatus().status !== ApplicationStatus.AppStatus.FORBIDDEN) {
            // Wait for the contracts before opening the consumption
            MainScope().launch {
                val lifecycleOwner = ProcessLifecycleOwner.get()
                // The observer is bound to the process lifecycle, because a broadcast receiver has
                // no lifecycle of its own that could outlive this call.
                ContractsViewModel.fetchCarrousel(AppSession.getContractsViewModel()).observe(lifecycleOwner, ContractResultHandler(this@PocketWidget, context, contractId, appWidgetId))
            }
        } else {

            val intent = Intent(Intent.ACTION_VIEW)
            // Required because the activity is started from a receiver context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)


            val item = AppSession.getContractsViewModel().findContractItem(contractId)
            // Falls back to the home deep link when the status is FORBIDDEN, when the contract is
            // not among the loaded contracts, or when the contract's brand does not match the
            // brand selected by UrlResolver.useSoshTheme.
            if (RemoteConfig.getCurrentStatus().status === ApplicationStatus.AppStatus.FORBIDDEN || item == null || UrlResolver.useSoshTheme && PortfolioItemBrand.SOSH != item.brand || !UrlResolver.useSoshTheme && PortfolioItemBrand.ORANGE != item.brand) {
                intent.data = Uri.parse(context.getString(R.string.scheme_value) + "://accueil")
            } else {
                intent.data = Uri.parse(context.getString(R.string.scheme_value) + "://conso/" + contractId +
                        "?utm_source=" + utm_prefix + "_widget_suivi_conso" + "&utm_medium=taille_" + getSizeForWidget(context, appWidgetId)
                        + "&utm_campaign=suivi_conso")

            }
            context.startActivity(intent)
        }
    }

    /**
     * Update the specified widget.
     * if contractId is not specified (null), just displays appropriate generic message according widget size
     * otherwise, display consumption data corresponding to specified contract on widget.
     */
    fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, contractId: String?) {

        // The layout resource and the mono flag both come from the stored layout type, so
        // setLayoutForWidget must already have run for the widget's current size.
        val currentLayout = getLayoutForWidget(context, appWidgetId)
        val layoutId = currentLayout.first
        val isMonoLayout = currentLayout.second

        val widget = RemoteViews(context.packageName, layoutId)

        // The FORBIDDEN status replaces all content with the remote status title, and with its
        // details only on the full layout; a tap opens configuration, which in this status leads
        // to the update-application screen.
        if (RemoteConfig.getCurrentStatus().status === ApplicationStatus.AppStatus.FORBIDDEN) {
            val widgetStyle = if (UrlResolver.useSoshTheme) R.style.Pocket_Sosh_Main else R.style.Pocket_Orange_Main

            widget.setViewVisibility(R.id.configurator, View.GONE)
            widget.setViewVisibility(R.id.contract_icon, View.GONE)
            widget.setViewVisibility(R.id.contract_icon_notint, View.GONE)

            WidgetViews.bindWidgetViews(widget, RemoteConfig.getCurrentStatus().title,
                    if (isMonoLayout) "" else RemoteConfig.getCurrentStatus().details, null,
                    AppUtils.getStyledResourceId(context, widgetStyle, R.attr.icon_widget_syncronise), false, false, context)

            widget.setOnClickPendingIntent(R.id.widget_global_layout,
                    WidgetViews.createActionIntent(context, appWidgetId, ACTION_CONFIG))
        } else {
            val widgetStyle = if (UrlResolver.useSoshTheme) R.style.Pocket_Sosh_Main else R.style.Pocket_Orange_Main

            // Called only for its side effect of starting a contract or consumption load when the
            // data is missing; the result is ignored, and authentication is not started here.
            shouldUpdateWidget(context, appWidgetManager, appWidgetId, contractId, false)

            // With a null contractId, repository, consumption and contract all stay null, which
            // leads to the no-service message below.
            val repository = contractId?.let { ConsoServices.getClient(it)!! }
            val consumption = repository?.consumption
            val contract = contractId?.let { AppSession.getContractsViewModel().findContractItem(it) }
            if (contract != null) {
                // This icon is set but then hidden on the next line; the configurator keeps its
                // ACTION_CONFIG click target set at the end.
                widget.setImageViewResource(R.id.configurator, AppUtils.getStyledResourceId(context, widgetStyle, R.attr.icon_widget_settings))

                widget.setViewVisibility(R.id.configurator, View.GONE)
                widget.setViewVisibility(R.id.contract_icon, View.VISIBLE)

                // A known contract makes the whole widget open the app through ACTION_LAUNCH; an
                // unknown one makes it open configuration through ACTION_CONFIG.
                val intent = Intent(context, PocketWidget::class.java)
                // Intent equality includes the action, so a different action value keeps
                // PendingIntent.getBroadcast, called with request code 0 and FLAG_UPDATE_CURRENT,
                // from matching and rewriting the extras of another widget's pending intent.
                intent.action = DateUtils2.currentTimestampUri()
                intent.putExtra("ACTION_EXTRA", ACTION_LAUNCH)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)


                val pendingIntent = PendingIntent.getBroadcast(context,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                widget.setOnClickPendingIntent(R.id.widget_global_layout, pendingIntent)

            } else {
                val intent = Intent(context, PocketWidget::class.java)
                intent.action = DateUtils2.currentTimestampUri()
                intent.putExtra("ACTION_EXTRA", ACTION_CONFIG)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)


                val pendingIntent = PendingIntent.getBroadcast(context,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                widget.setOnClickPendingIntent(R.id.widget_global_layout, pendingIntent )                    }

            val equipments = consumption?.equipments
            // Only the equipment with this exact id is shown; other equipments in the list are
            // ignored.
            val equipment = equipments?.firstOrNull { "equipement-principal" == it.id }

            // The branches below are checked in order: unknown contract, consumption error, no
            // equipment list (including no consumption yet), main equipment missing, renewal
            // without gauge, and finally the full display.
            if (contract == null) {

                val labelError = context.getString(R.string.widget_noservice)

                val errorTitle = if (isMonoLayout) "" else context.getString(R.string.widget_pleaseconnect)
                WidgetViews.bindWidgetViews(widget, null, labelError, errorTitle,
                        AppUtils.getStyledResourceId(context, widgetStyle, R.attr.icon_widget_settings),
                        false, false, context)
            } else {

                // The logo follows the contract's telco type, unless the contract brand differs
                // from the active theme's brand; then the other brand's logo is used and shown in
                // the view that is not tinted.
                val telcoIconFontAttr = contract.telcoType!!.widgetIconAttr
                var logoResId = AppUtils.getThemeResourceId(context, telcoIconFontAttr)

                var forceGrayLogo = false
                if (UrlResolver.useSoshTheme && PortfolioItemBrand.ORANGE == contract.brand) {
                    forceGrayLogo = true
                    logoResId = AppUtils.getThemeResourceId(context, PortfolioItemType.ORANGE.widgetIconAttr)
                } else if (!UrlResolver.useSoshTheme && PortfolioItemBrand.SOSH == contract.brand) {
                    forceGrayLogo = true
                    logoResId = AppUtils.getThemeResourceId(context, PortfolioItemType.SOSH.widgetIconAttr)
                }

                // Both image views get the same logo, and only the visibility decides whether the
                // tinted or the untinted view shows.
                if (forceGrayLogo){
                    widget.setImageViewResource(R.id.contract_icon, logoResId)
                    widget.setImageViewResource(R.id.contract_icon_notint, logoResId)
                    widget.setViewVisibility(R.id.contract_icon_notint, View.VISIBLE)
                    widget.setViewVisibility(R.id.contract_icon, View.INVISIBLE)
                } else {
                    widget.setImageViewResource(R.id.contract_icon, logoResId)
                    widget.setImageViewResource(R.id.contract_icon_notint, logoResId)
                    widget.setViewVisibility(R.id.contract_icon, View.VISIBLE)
                    widget.setViewVisibility(R.id.contract_icon_notint, View.INVISIBLE)
                }

                // The message comes from extractMessageFromError, but a short message in
                // consoError.messages takes its place and leaves the second line null.
                if (consumption?.error != null) {
                    val consoError = consumption.error
                    var errorMessage: Pair2<String?, String?>? = null
                    if (consoError != null) {
                        errorMessage = consoError.extractMessageFromError()
                    }
                    if ((consoError != null && consoError.messages != null && consoError.messages!!.short != null)) {
                        errorMessage = Pair2(consoError.messages!!.short, null)
                    }
                    WidgetViews.bindWidgetViews(widget, null, errorMessage!!.first, errorMessage.second,
                            AppUtils.getStyledResourceId(context, widgetStyle, R.attr.icon_widget_gauge_mon_reseau),
                            true, false, context)
                } else if (consumption?.equipments == null) {

                    val labelError = context.getString(R.string.widget_noservice)

                    val errorTitle = if (isMonoLayout) "" else context.getString(R.string.widget_pleaseconnect)
                    WidgetViews.bindWidgetViews(widget, null, labelError, errorTitle,
                            AppUtils.getStyledResourceId(context, widgetStyle, R.attr.widget_logout_icon),
                            false, false, context)
                } else if (equipment == null) {

                    WidgetViews.bindWidgetViews(widget, null,
                            context.getString(R.string.widget_error_title),
                            context.getString(R.string.widget_error_subtitle),
                            AppUtils.getStyledResourceId(context, widgetStyle, R.attr.icon_widget_gauge_mon_reseau),
                            true, false, context)
                } else if (equipment.renewal != null && equipment.synthesis != null && equipment.synthesis!!.gauge == null) {
                    // Renewal without gauge: offer title, subtitle and usage text only
                    WidgetViews.bindWidgetViews(widget, equipment.pageInfo!!.titleOffer,
                            equipment.pageInfo!!.subtitle,
                            equipment.synthesis!!.usageText,
                            AppUtils.getStyledResourceId(context, widgetStyle, R.attr.icon_widget_gauge_mon_reseau),
                            false, true, context)
                } else {
                    // Full display: the offer title comes from titleOffer, or from pageInfo.title
                    // when titleOffer is null or empty, and the usage block is filled from the
                    // synthesis.
                    widget.setViewVisibility(R.id.pocket_widget_list_item_forfait, View.VISIBLE)
                    widget.setViewVisibility(R.id.pocket_widget_list_item_internet, View.INVISIBLE)
                    var title = equipment.pageInfo!!.titleOffer
                    if (title == null || title.length == 0) {
                        title = equipment.pageInfo!!.title
                    }
                    title = title?.replace("\u0080", "\u20ac") // Replace the U+0080 control char with the euro sign

                    // The title view is hidden by default and shown again only on mono layouts,
                    // where it repeats the offer title.
                    widget.setViewVisibility(R.id.widget_forfait_tv_title, View.GONE)

                    if (title != null && title.length > 0) {
                        widget.setTextViewText(R.id.widget_forfait_tv_subtitle, title)
                        widget.setViewVisibility(R.id.widget_forfait_tv_subtitle, View.VISIBLE)
                        if (isMonoLayout) {
                            widget.setViewVisibility(R.id.widget_forfait_tv_title, View.VISIBLE)
                            widget.setTextViewText(R.id.widget_forfait_tv_title, title)
                        }
                    } else {
                        widget.setViewVisibility(R.id.widget_forfait_tv_subtitle, View.GONE)
                        widget.setViewVisibility(R.id.widget_tv_title, View.GONE)
                    }

                    widget.setTextViewText(R.id.widget_forfait_tv_comment, equipment.pageInfo!!.subtitle)
                    // The subtitle goes to both comment views; the usage comment is replaced later
                    // by the synthesis date text, or hidden when that text is empty.
                    widget.setTextViewText(R.id.widget_tv_comment, equipment.pageInfo!!.subtitle)

                    widget.setViewVisibility(R.id.widget_forfait_iv_icon_right, View.GONE)

                    if (equipment.synthesis != null) {
                        widget.setViewVisibility(R.id.pocket_widget_list_item_internet, View.VISIBLE)

                        val synthesis = equipment.synthesis!!
                        var firstLine = synthesis.usageText
                        val secondLine = synthesis.stateText
                        var amountRightStr = synthesis.mainText

                        val credit = synthesis.mainCredit
                        val alertsCount = synthesis.nbUsageAlert
                        // Exactly one usage alert with the alert icon flag merges the amount into
                        // the first line and hides the second line. Example: usageText "Data" and
                        // mainText "2 GB" give "Data 2 GB"; when usageText lowercased equals the
                        // widget_out_bundle string, " :" is inserted before the amount. With no
                        // usageText the first line is just the amount.
                        if (alertsCount == 1 && synthesis.isDisplayAlertIcon == true) {
                            if (firstLine != null) {
                                if (amountRightStr != null) {
                                    var outBundle = context.getString(R.string.widget_out_bundle)
                                    if (outBundle == firstLine.lowercase()) {
                                        firstLine += " :"
                                    }
                                    firstLine = firstLine + " " + amountRightStr
                                }
                            } else {
                                firstLine = amountRightStr
                            }
                            widget.setViewVisibility(R.id.widget_tv_title, View.VISIBLE)
                            widget.setTextViewText(R.id.widget_tv_title, firstLine)

                            widget.setViewVisibility(R.id.widget_tv_subtitle, View.GONE)
                        } else {

                            // Without a single alert, the usage text is the first line and the
                            // state text plus the amount is the second line. Example: stateText
                            // "left" and mainText "5 GB" give "left 5 GB"; with no stateText only
                            // the amount is shown, and with neither the line is hidden.
                            if (firstLine != null && firstLine.length > 0) {
                                widget.setViewVisibility(R.id.widget_tv_title, View.VISIBLE)
                                widget.setTextViewText(R.id.widget_tv_title, synthesis.usageText)
                            } else {
                                // On mono layouts an empty title view stays visible, so the layout
                                // keeps its height.
                                if (!isMonoLayout) {
                                    widget.setViewVisibility(R.id.widget_tv_title, View.GONE)
                                }
                            }

                            var secondLineMerged = secondLine
                            if (secondLine != null) {
                                if (amountRightStr != null) secondLineMerged += " " + amountRightStr
                            } else {
                                secondLineMerged = amountRightStr as String?
                            }

                            if (secondLineMerged != null) {
                                widget.setViewVisibility(R.id.widget_tv_subtitle, View.VISIBLE)
                                widget.setTextViewText(R.id.widget_tv_subtitle, secondLineMerged)
                            } else {
                                widget.setViewVisibility(R.id.widget_tv_subtitle, View.GONE)
                            }
                        }

                        if (synthesis.dateText != null && synthesis.dateText!!.length != 0) {
                            widget.setTextViewText(R.id.widget_tv_comment, synthesis.dateText)
                        } else {
                            widget.setViewVisibility(R.id.widget_tv_comment, View.GONE)
                        }

                        widget.setViewVisibility(R.id.widget_iv_gauge_right, View.GONE)
                        widget.setViewVisibility(R.id.widget_tv_amount_right, View.VISIBLE)

                        if (isMonoLayout) {
                            widget.setViewVisibility(R.id.widget_forfait_iv_icon_right, View.INVISIBLE)
                        } else {
                            widget.setViewVisibility(R.id.widget_forfait_iv_icon_right, View.GONE)
                        }
                        widget.setViewVisibility(R.id.widget_iv_icon_right, View.INVISIBLE)

                        // Runs only when the synthesis has no main text. The amount is then
                        // formatted from mainCredit by unit; a missing credit gives the empty
                        // label, an unlisted unit gives null, and any exception during formatting
                        // gives "-".
                        if (amountRightStr == null) {
                            if (credit == null) {
                                amountRightStr = context.resources.getString(R.string.widget_empty_label)
                            } else {
                                try {
                                    when (credit.unit) {


                                        // Values are in hundredths. Example: 1234 gives "12,34"
                                        // and "euros", -5 gives "-0,05" and "euros", and exactly
                                        // 100 gives "1,00" with the singular "euro". A null value
                                        // shows as the text "null".
                                        Unit.CURRENCY -> {
                                            val amount = credit.value?.let {
                                                val cents = Math.abs(it) % 100
                                                ((if (it < 0) "-" else "") + (Math.abs(it) / 100).toString()
                                                        + "," + DecimalFormat("00").format(cents.toLong()))
                                            }
                                            amountRightStr = "$amount" + "\n" + "euro${if (credit.value == 100) "" else "s"}"
                                        }


                                        // For TIME and VOLUM a null value leaves amountRightStr
                                        // null, so the amount view is cleared.
                                        Unit.TIME -> credit.value?.let {
                                            amountRightStr = AppUtils.formatDuration(it)
                                        }
                                        Unit.VOLUM -> credit.value?.let {
                                            amountRightStr = AppUtils.formatFileSize(it)
                                        }
                                        Unit.SMS ->
                                            amountRightStr = "" + credit.value + "\n" + "SMS"
                                        Unit.MMS ->
                                            amountRightStr = "" + credit.value + "\n" + "MMS"
                                        else -> amountRightStr = null
                                    }
                                } catch (thr: Exception) {
                                    amountRightStr= "-"
                                }
                            }
                        }

                        widget.setTextViewText(R.id.widget_tv_amount_right, amountRightStr)

                        var displayAlertIcon = false
                        // More than one usage alert, together with the alert icon flag, replaces
                        // the gauge and the amount with the alert image.
                        if (synthesis.nbUsageAlert != null && synthesis.nbUsageAlert!! > 1 && synthesis.isDisplayAlertIcon == true) {
                            displayAlertIcon = true
                        }

                        val resources = context.resources
                        // The gauge bitmap is three times this dimension on each side, for example
                        // 40 px gives a 120 x 120 bitmap.
                        val dimenPixel = resources.getDimension(R.dimen.widget_gauge_dimension).toInt()

                        val gauge = synthesis.gauge
                        val displayHF = synthesis.isDisplayHF == true
                        val displayGrayGauge = synthesis.isEmptyGauge == true
                        val usageAlerts = synthesis.nbUsageAlert ?: 0

                        var gaugeColor: String? = ""
                        val percent: Int
                        var color: Int
                        // With a gauge, the arc color is the theme success color at 20 percent or
                        // more and the warning color below 20. gauge.color is then used only to
                        // decide whether a bitmap is drawn, since color is already non-zero.
                        if (gauge != null) {
                            percent = gauge.percent!!
                            if (percent >= 20) {
                                color = AppUtils.getThemeColor(context, R.attr.ob1_color_functional_success)
                            } else {
                                color = AppUtils.getThemeColor(context, R.attr.ob1_color_functional_warning)
                            }
                            gaugeColor = gauge.color
                        } else {
                            // Without a gauge, a single alert with the HF flag draws a full arc in
                            // a fixed color; an empty gauge draws no arc (0 percent) over the
                            // background ring; otherwise a full arc uses a fixed color that
                            // depends on the theme flag.
                            if (usageAlerts == 1 && displayHF) {
                                gaugeColor = "DC3C14"
                                percent = 100
                            } else if (displayGrayGauge) {
                                percent = 0
                            } else {
                                gaugeColor = if (UrlResolver.useSoshTheme) "00A1AB" else "4BB4E6"
                                percent = 100
                            }
                            // Zero marks "no theme color chosen"; the parsed gaugeColor, or the
                            // success color as its fallback, is used instead.
                            color = 0
                        }

                        if (displayAlertIcon) {
                            widget.setViewVisibility(R.id.widget_tv_amount_right, View.INVISIBLE)
                            widget.setViewVisibility(R.id.widget_iv_alert, View.VISIBLE)
                        } else {
                            val imageDimenPixel = 3 * dimenPixel
                            var bitmap: Bitmap? = null
                            // A null gaugeColor, possible only when gauge.color is null, means no
                            // bitmap is drawn, and the image view receives null.
                            if (gaugeColor != null) {
                                val paint = Paint()
                                paint.isAntiAlias = true

                                bitmap = Bitmap.createBitmap(imageDimenPixel, imageDimenPixel, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(bitmap)

                                val parsedColor = AppUtils.parseColorOrDefault(gaugeColor, AppUtils.getThemeColor(context, R.attr.ob1_color_functional_success))
                                if (color == 0) {
                                    color = parsedColor
                                }
                                paint.color = color

                                paint.style = Paint.Style.STROKE
                                val imageSize = imageDimenPixel.toFloat()
                                // Example: a 120 px bitmap gives a stroke of about 11.43 px and an
                                // arc end of about 108.57 px, so the stroked circle fits inside
                                // the bitmap with an equal margin on each side.
                                val strokeWidth = imageSize / 10.5f
                                paint.strokeWidth = strokeWidth

                                if (CommonUi.isDarkThemeEnabled(context)) {
                                    paint.color = resources.getColor(R.color.gauge_widget_dark_background)
                                } else {
                                    paint.color = resources.getColor(R.color.gauge_widget_background)
                                }

                                val arcEnd = (10.5f - 1) * imageSize / 10.5f
                                // A full 360-degree ring in the theme's background color is drawn
                                // first, so the progress arc drawn next lies on top of it.
                                canvas.drawArc(RectF(strokeWidth, strokeWidth, arcEnd, arcEnd), 0f, 360f, false, paint)
                                paint.color = color
                                // The arc starts at 270 degrees, the top of the circle in Canvas
                                // angles, and runs clockwise for percent times 3.6 degrees; for
                                // example 25 percent sweeps 90 degrees.
                                canvas.drawArc(RectF(strokeWidth, strokeWidth, arcEnd, arcEnd), 270f, percent * 10 * 360f / 1000, false, paint)
                            }

                            widget.setViewVisibility(R.id.widget_iv_gauge_right, View.VISIBLE)
                            widget.setImageViewBitmap(R.id.widget_iv_gauge_right, bitmap)
                            widget.setViewVisibility(R.id.widget_tv_amount_right, View.VISIBLE)
                            widget.setViewVisibility(R.id.widget_iv_alert, View.INVISIBLE)
                        }

                    } else {
                        WidgetViews.bindWidgetViews(widget, null,
                                context.getString(R.string.widget_error_title),
                                context.getString(R.string.widget_error_subtitle),
                                AppUtils.getStyledResourceId(context, widgetStyle, R.attr.icon_widget_gauge_mon_reseau),
                                true, false, context)
                    }
                }
            }

            // These click targets are set in every non-FORBIDDEN case, after the content, so the
            // settings and contract icons always open configuration, whatever the tap on the whole
            // widget does.
            widget.setOnClickPendingIntent(R.id.configurator,
                    WidgetViews.createActionIntent(context, appWidgetId, ACTION_CONFIG))

            widget.setOnClickPendingIntent(R.id.contract_icon,
                    WidgetViews.createActionIntent(context, appWidgetId, ACTION_CONFIG))

            widget.setOnClickPendingIntent(R.id.contract_icon_notint,
                    WidgetViews.createActionIntent(context, appWidgetId, ACTION_CONFIG))
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, widget)
    }

    companion object {

        /**
         * Computed once, when the companion is initialised, so later changes to
         * UrlResolver.useSoshTheme do not change the utm_source prefix.
         */
        private val utm_prefix = if (UrlResolver.useSoshTheme) "myh" else "orange"

        /**
         * Used both as the prefix of each widget's contract-id key (for example
         * "WidgetContractId42") and as the key of the string set that lists those keys.
         */
        private const val WIDGET_KEY_LIST = "WidgetContractId"
        /**
         * Prefix of each widget's layout-type key, for example "WidgetId42".
         */
        private const val WIDGET_ID_KEY = "WidgetId"
        /**
         * These values are stored in preferences, so changing them would misread the layout types
         * already saved for existing widgets.
         */
        private const val LAYOUT_MINI = 0
        private const val LAYOUT_SMALL = 1
        private const val LAYOUT_FULL = 2

        const val TAG = "PocketWidget"

        /**
         * Values of the ACTION_EXTRA extra that onReceive dispatches on; they must match what
         * WidgetViews.createActionIntent and updateAppWidget put into their intents.
         */
        private const val ACTION_LAUNCH = "LAUNCH_ACTION"
        private const val ACTION_CONFIG = "CONFIG_ACTION"
        private const val ACTION_REFRESH = "REFRESH_ACTION"

    }


    /**
     * Outside FORBIDDEN it opens the dashboard with the widget configuration activity chained
     * after it, clearing the task so the flow starts fresh; in FORBIDDEN status it opens the
     * update-application screen instead.
     */
    private fun launchConfiguration(context: Context, appWidgetId: Int) {

        if (RemoteConfig.getCurrentStatus().status !== ApplicationStatus.AppStatus.FORBIDDEN) {
            val intent = Intent(context, PocketWidgetConfActivity::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            /**
             * Navigate to dashboard + next
             */
            val dashboardIntent = (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).dashboardWithNextIntent(context, intent, false)

            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            context.startActivity(dashboardIntent)
        } else {
            context.startActivity((ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).updateApplication(context))
        }
    }

    /**
     * Adds the widget's contract key to the shared set under WIDGET_KEY_LIST. Re-adding an
     * existing key leaves the set unchanged, so repeated configuration of one widget is harmless.
     */
    private fun addOrUpdateContractList(context: Context, appWidgetId: Int) {
        // put into list
        val newKey = "$WIDGET_KEY_LIST$appWidgetId"
        val pocketWidgetList = getPrefs(context)
        // Work on a copy: the set returned by getStringSet must not be modified
        val listWidget: MutableSet<String> = TreeSet(pocketWidgetList.getStringSet(WIDGET_KEY_LIST, TreeSet())!!)
        listWidget.add(newKey)
        val listEditor = pocketWidgetList.edit()

        listEditor.putStringSet(WIDGET_KEY_LIST, listWidget)
        listEditor.apply()

    }

    // Store the contract id of the widget in the preferences
    fun setContractForWidgetId(context: Context, appWidgetId: Int, contractId: String) {
        // Overwrites any earlier contract for this widget, so reconfiguring simply replaces the
        // contract shown.
        context.putString2(WIDGET_KEY_LIST + appWidgetId, contractId)

        addOrUpdateContractList(context, appWidgetId)
    }

    //Remove pref when widget is deleted
    fun removeWidget(context: Context?, appWidgetId: Int) {
        // Removes both per-widget keys, so a new widget that reuses the id starts with the mini
        // layout and no contract.
        context!!.removePref(WIDGET_ID_KEY + appWidgetId)
        context.removePref(WIDGET_KEY_LIST + appWidgetId)
    }

    /**
     * Returns the size label used in the utm_medium deep-link parameter; a missing or unknown
     * stored layout type gives "petit", the same as LAYOUT_MINI.
     */
    fun getSizeForWidget(context: Context?, appWidgetId: Int): String {
        var widgetSize = "petit"
        val currentLayout = context!!.getInt2(LAYOUT_MINI, WIDGET_ID_KEY + appWidgetId)

        when (currentLayout) {
            LAYOUT_FULL -> widgetSize = "grand"
            LAYOUT_SMALL -> widgetSize = "moyen"
            LAYOUT_MINI -> widgetSize = "petit"
        }
        return widgetSize
    }

    /**
     * Both outcomes of the contract fetch open the app in the same way, with doCall false;
     * launchConso then picks the home or consumption link depending on whether the contract can
     * now be found.
     */
    fun onContractSuccess(contracts: Contracts?, context: Context, contractId: String?, appWidgetId: Int) {
        launchConso(context, contractId, false, appWidgetId = appWidgetId)
    }

    fun onContractError(errorInfo: Throwable, context: Context, contractId: String?, appWidgetId: Int) {
        launchConso(context, contractId, false, appWidgetId = appWidgetId)
    }


}
