/*
 * Shows the speed test launch screen and keeps its title, launch button and fair-use message in
 * step with the network through updateTitleAndButtons. That method runs on resume and from the two
 * annotated connectivity callbacks. A launch click may first show a roaming warning or a
 * zero-rating alert dialog. Otherwise startTestRunning opens TestRunningActivity with the flags
 * read from the starting intent and closes this screen. The history button opens HistoryActivity
 * on a tab chosen from the active network type. The zero-rating flag is kept in the saved state,
 * and an alert left from before recreation is removed on restore.
 */
package com.orange.labs.speedtestui.ui

import analytics4.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import permission2.PermissionActivity
import app.chat.ui.BundleFactory
import net.evrezo.NetworkStateCollector
import com.orange.labs.mrnetworkcore.model.MRMobileInfo
import com.orange.labs.mrnetworkcore.model.MRNetworkInfo
import com.orange.labs.speedtestui.model.SpeedTestManager
import com.orange.mysosh.R
import app.config4.RemoteConfig
import app.config4.UrlResolver
import connectivity2.ConnectivityChangeEvent
import connectivity2.ConnectivityChecker
import app.map.PermissionDialogFragment
import app.annotation.Events
import app.annotation.RuntimeMethodAnnotation
import location2.ShortDateFormat
import app.speedtest2.LaunchDialogClickListener
import app.speedtest2.RatingDialogClickListener
import network.monitor.NetworkMonitor
import network.monitor.NetworkStatus
import permission.PermissionUtils
import service.locator.AppServices
import app.network.capture.NetworkCaptureSession
import util.StringUtils
import app.util5.AppUtils

/**
 * Acts as the click listener for the launch and history buttons, and for the map button only when
 * secondaryStore supplies both an icon and a title.
 */
class LaunchSpeedTestActivity : PermissionActivity(), View.OnClickListener {
  /**
   * Points to whichever of the two themed launch buttons onCreate keeps visible, and is
   * null-checked before each use.
   */
  private var launchButton: Button? = null
  private var infoMessage: TextView? = null
  private var testLabel: TextView? = null
  private var speedTestImage: ImageView? = null
  private var rootLayout: ConstraintLayout? = null
  /**
   * Read from the "fairuse" extra and forwarded to TestRunningActivity; when true on a mobile
   * network, updateTitleAndButtons disables the launch button and shows the fair use message.
   */
  private var fairUse = false
  /**
   * Read from the "sendTestResult" extra and forwarded unchanged under "send_test_result".
   */
  private var sendTestResult = false

  /**
   * Set to true once the zero-rating alert is shown, and carried across recreation under
   * "ZERO_RATING_DIALOG_DISPLAYED".
   */
  private var zeroRatingDialogDisplayed = false

  /**
   * Read from the "offerlabel" extra, or empty when that extra is absent, and forwarded under the
   * different key "offer_label".
   */
  private var offerLabel = ""

  /**
   * Builds a non-cancelable continue/cancel dialog for roaming, shown from onClick only when the
   * SIM is ready and the network is roaming; LaunchDialogClickListener receives the button clicks.
   */
  private fun showRoamingWarning() {
    val title = getString(R.string.st_warning_roaming_title)
    val message = getString(R.string.st_warning_roaming)

    val dialog = PermissionDialogFragment()
    dialog.isCancelable = false
    val bundle = BundleFactory.newBundle(
      "title", title,
      "message", message
    )
    bundle.putInt("positive_text", R.string.btn_continue)
    bundle.putInt("negative_text", R.string.dialog_button_cancel)
    dialog.arguments = bundle
    dialog.setListener(LaunchDialogClickListener(this))
    dialog.show(supportFragmentManager, "REQUEST_CODE_ROAMING")
  }

  /**
   * Packs the intent fields and the captured network value into the TestRunningActivity intent,
   * then finishes, so back from the running test does not return to this screen.
   */
  fun startTestRunning() {
    val launchIntent = Intent(this, TestRunningActivity::class.java)
    launchIntent.putExtra("fairuse", fairUse)
    launchIntent.putExtra("offer_label", offerLabel)
    val session: NetworkCaptureSession? =
      NetworkStateCollector.CaptureCollector.collect(this)
    // Uses the interval of the collected capture session, or 0 when collect returns no session.
    val networkType = session?.interval ?: 0
    launchIntent.putExtra("network_type", networkType)
    launchIntent.putExtra("send_test_result", sendTestResult)
    startActivity(launchIntent)
    finish()
  }

  @RuntimeMethodAnnotation
  fun onConnectivityChangeEvent(c: ConnectivityChangeEvent?) {
    // Refreshes using the application-level context from primaryStore and ignores the event
    // object.
    val context = AppServices.getInstance().primaryStore.context
    updateTitleAndButtons(context)
  }

  @RuntimeMethodAnnotation
  fun onConnectivityCheckerEvent(c: ConnectivityChecker?) {
    // Same refresh as the connectivity change callback, triggered by a checker object instead.
    val context = AppServices.getInstance().primaryStore.context
    updateTitleAndButtons(context)
  }

  /**
   * Picks one of four states. Not connected leaves the button as it is and, in airplane mode, only
   * changes its text. Connected on mobile without fair use only enables the button. Connected on
   * any other network shows the launch state with a network-specific title. Fair use on mobile
   * shows the disabled fair use state.
   */
  private fun updateTitleAndButtons(context: Context) {
    val networkMonitor = NetworkMonitor.getInstance(context)
    val networkInfo = networkMonitor.networkInfo
    val networkConnectivity: NetworkStatus = NetworkStatus.getInstance()
    val distantConnectivity = networkConnectivity.mobileState
    // Uses identity comparison with the enum constant, so any other mobileState, including null,
    // counts as not connected.
    val connected: Boolean =
      ConnectivityChecker.CheckerState.IS_CONNECTED_TO_INTERNET === distantConnectivity
    val inAirplaneMode = networkInfo.isAirPlaneMode
    // Default title, overwritten only by the Wi-Fi and cellular cases below, so every other path
    // resets the screen title to the main title.
    var st_title: String? = getString(R.string.st_main_title)
    val appContext: Context = AppServices.getInstance().primaryStore.context
    // This second lookup's networkInfo decides the fair-use branching, while the one from the
    // passed context decides the Wi-Fi or cellular title.
    val monitor = NetworkMonitor.getInstance(appContext)
    val appNetworkInfo = monitor.networkInfo
    // The launch button is never enabled on this path, so after onCreate disables it, the button
    // stays disabled while offline.
    if (!connected) {
      if (inAirplaneMode) {
        if (launchButton != null) {
          launchButton!!.setText(R.string.st_airplane_button)
        }
      }
    } else {
      // Without fair use, a connected mobile network only enables the button. The title stays the main title.
      if (!fairUse && appNetworkInfo !== null && MRNetworkInfo.ActiveNetworkType.MOBILE === appNetworkInfo!!.activeNetworkType) {
        launchButton?.setEnabled(true)
      } else if (!fairUse || appNetworkInfo === null || MRNetworkInfo.ActiveNetworkType.MOBILE !== appNetworkInfo!!.activeNetworkType) {
        if (infoMessage != null) {
          infoMessage!!.setVisibility(View.GONE)
        }
        if (speedTestImage != null) {
          speedTestImage!!.setAlpha(1f)
        }
        if (testLabel != null) {
          testLabel!!.setAlpha(1f)
        }
        launchButton?.setEnabled(true)
        if (launchButton != null) {
          launchButton!!.setText(R.string.st_launch_bt_launch)
        }
        // On Wi-Fi with Wi-Fi details, the title becomes the Wi-Fi title followed by the SSID
        // passed through convertFromQuotedString.
        if (MRNetworkInfo.ActiveNetworkType.WIFI === networkInfo!!.activeNetworkType &&
          null != networkInfo!!.mrWifiInfo
        ) {
          val title = getString(R.string.st_title_wifi)
          st_title = StringUtils.concat(
            title,
            ShortDateFormat.convertFromQuotedString(networkInfo!!.mrWifiInfo?.sSID)
          )
        } else if (MRNetworkInfo.ActiveNetworkType.MOBILE === networkInfo!!.activeNetworkType &&
          null != networkInfo!!.mrMobileInfo
        ) {
          // On mobile, the title appends MRMobileInfo's text for the mobile type, using
          // MOBILE_UNKNOW when the type is null.
          val title = getString(R.string.st_title_cellular)
          st_title = StringUtils.concat(
            title,
            MRMobileInfo.Companion.getStringType(
              networkInfo!!.mrMobileInfo?.mobileType ?: MRMobileInfo.MobileType.MOBILE_UNKNOW
            )
          )
        }
      } else {
        // Fair use on mobile shows the message, dims the image and label to 0.3 alpha, and
        // disables the button; the branch above restores alpha 1 and hides the message.
        if (infoMessage != null) {
          infoMessage!!.setText(R.string.st_fair_use_message)
        }
        if (infoMessage != null) {
          infoMessage!!.setVisibility(View.VISIBLE)
        }
        if (speedTestImage != null) {
          speedTestImage!!.setAlpha(0.3f)
        }
        if (testLabel != null) {
          testLabel!!.setAlpha(0.3f)
        }
        launchButton?.setEnabled(false)
        if (launchButton != null) {
          launchButton!!.setText(R.string.st_launch_bt_launch)
        }
      }
    }
    // Applied on every path, including the offline one, so a stale Wi-Fi or cellular title is
    // replaced by the main title.
    title = st_title
  }

  /**
   * Reads the intent flags before inflating the layout, selects the themed button, wires the
   * listeners, and leaves the launch button disabled until the first refresh.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val intent = getIntent()
    if (intent != null) {
      fairUse = intent.getBooleanExtra("fairuse", false)
      offerLabel = intent.getStringExtra("offerlabel") ?: ""
      sendTestResult = intent.getBooleanExtra("sendTestResult", false)
    }
    setContentView(R.layout.speedtest_activity_launch_screen)
    val cl = findViewById<ConstraintLayout>(R.id.speedtest_activity_cl)
    rootLayout = cl
    // The layout contains both themed launch buttons; the unused one is hidden so only
    // launchButton receives clicks.
    if (UrlResolver.useSoshTheme) {
      findViewById<View>(R.id.speedtest_activity_launch_screen_bt_launch_oem).setVisibility(View.GONE)
      launchButton = findViewById(R.id.speedtest_activity_launch_screen_bt_launch_sosh)
    } else {
      findViewById<View>(R.id.speedtest_activity_launch_screen_bt_launch_sosh).setVisibility(View.GONE)
      launchButton = findViewById(R.id.speedtest_activity_launch_screen_bt_launch_oem)
    }
    if (launchButton != null) {
      launchButton!!.setOnClickListener(this)
    }
    val history = findViewById<Button>(R.id.speedtest_activity_launch_screen_bt_history)
    history.setOnClickListener(this)
    val mapButton = findViewById<Button>(R.id.speedtest_activity_launch_screen_bt_map)

    // The map button needs AppServices, secondaryStore, an icon and a title all non-null;
    // otherwise it is hidden and never gets a listener.
    if (AppServices.getInstance() != null && AppServices.getInstance().secondaryStore != null && AppServices.getInstance()
        .secondaryStore.getIcon() != null && AppServices.getInstance()
        .secondaryStore.getTitle() != null
    ) {
      mapButton.setOnClickListener(this)
      mapButton.setText(AppServices.getInstance().secondaryStore.getTitle())
      mapButton.setCompoundDrawablesWithIntrinsicBounds(
        AppServices.getInstance().secondaryStore.getIcon(), null, null, null
      )
    } else {
      mapButton.setVisibility(View.GONE)
    }
    infoMessage = findViewById<TextView>(R.id.speedtest_activity_header_info_message_tv_info)
    testLabel = findViewById<TextView>(R.id.speedtest_activity_launch_screen_tv_test)
    speedTestImage = findViewById<ImageView>(R.id.speedtest_activity_image)
    val toolbar = findViewById<Toolbar>(R.id.common_toolbar)
    setSupportActionBar(toolbar)
    if (getSupportActionBar() != null) {
      getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
    }
    if (getSupportActionBar() != null) {
      getSupportActionBar()!!.setDisplayShowHomeEnabled(true)
    }
    setTitle(R.string.st_main_title)
    // Under useSoshTheme, only the background and the two text colors are taken from theme
    // attributes.
    if (UrlResolver.useSoshTheme) {
      if (rootLayout != null) {
        rootLayout!!.setBackgroundColor(
          AppUtils.getThemeColor(
            this,
            R.attr.ob1_default_background_color
          )
        )
      }
      if (infoMessage != null) {
        infoMessage!!.setTextColor(
          AppUtils.getThemeColor(
            this,
            R.attr.private_ob1_color_text
          )
        )
      }
      if (testLabel != null) {
        testLabel!!.setTextColor(AppUtils.getThemeColor(this, R.attr.private_ob1_color_text))
      }
    }
    // Starts disabled; only updateTitleAndButtons enables it, and onResume calls that method only
    // when secondaryStore is non-null.
    if (launchButton != null) {
      launchButton!!.setEnabled(false)
    }
  }

  /**
   * Stops the network monitoring that onResume starts and calls Events.unregister for this
   * activity.
   */
  override fun onPause() {
    super.onPause()
    Events.unregister(this)
    val monitor = NetworkMonitor.getInstance(this)
    monitor.stopMonitoring()
    if (AppServices.getInstance() != null && AppServices.getInstance().secondaryStore != null) {
      val resourceLookup = AppServices.getInstance().secondaryStore.iconProvider
    }
  }

  /**
   * Passes this activity to Events.postSafely and starts monitoring. When secondaryStore exists,
   * it also refreshes the screen and records the page view, whose seventh argument depends on the
   * theme.
   */
  override fun onResume() {
    super.onResume()
    Events.postSafely(this)
    val context = this
    val monitor = NetworkMonitor.getInstance(context)
    monitor.startMonitoring()
    if (AppServices.getInstance() != null && AppServices.getInstance().secondaryStore != null) {
      val appContext: Context = AppServices.getInstance().primaryStore.context
      updateTitleAndButtons(appContext)
      val resourceLookup = AppServices.getInstance().secondaryStore.iconProvider
      AnalyticsTracker.trackPage(
        376,
        "nr",
        "accueil_test_debit",
        "reseau",
        null,
        null,
        if (UrlResolver.useSoshTheme) "oPnsVRlX" else "oCwZX7mf",
        null
      )
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Makes the toolbar's up arrow behave like the back button.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onClick(view: View) {
    val settings: SpeedTestManager = SpeedTestManager.getInstance(AppServices.getInstance().primaryStore)
    // Reset on every click, so the old HTTP test flag is true only after a click on the old-launch
    // id.
    settings.isUseOldHttpSpeedTest = false
    val context = AppServices.getInstance().primaryStore.context
    val networkMonitor = NetworkMonitor.getInstance(context)
    val networkInfo = networkMonitor.networkInfo
    val viewId = view.getId()
    // Old-launch path: roaming is checked only with phone and location permission; without that
    // permission the test starts directly.
    if (viewId == R.id.speedtest_activity_launch_screen_bt_launch_old) {
      settings.isUseOldHttpSpeedTest = true
      if (PermissionUtils.hasPhoneAndLocationPermission(this)) {
        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY && tm.isNetworkRoaming()) {
          showRoamingWarning()
        } else {
          startTestRunning()
        }
      } else {
        startTestRunning()
      }
    } else if (launchButton != null && viewId == launchButton!!.getId()) {
      if (AppServices.getInstance().secondaryStore != null) {
        val resourceLookup = AppServices.getInstance().secondaryStore.iconProvider
        val bt_launch_bt_launch: String = AppServices.getInstance().primaryStore.context.getString(R.string.st_launch_bt_launch)
        AnalyticsTracker.track(
          496,
          "lancement",
          bt_launch_bt_launch,
          "accueil_test_debit",
          "test_debit",
          null,
          null,
          null
        )
      }
      // Without phone and location permission, roaming is not checked and the flow goes on to the
      // zero-rating check.
      if (PermissionUtils.hasPhoneAndLocationPermission(this)) {
        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY && tm.isNetworkRoaming()) {
          showRoamingWarning()
          return
        }
      }
      // Zero-rating alert is gated by the remote flag "zero_rating_alert_enabled"; with the flag
      // off, the test starts at once.
      if (RemoteConfig.isFeatureEnabled("zero_rating_alert_enabled")) {
        var isWifiAssisted = false
        val context: Context? = AppServices.getInstance().primaryStore.context
        if (context !== null) {
          val cm =
            context.applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
          // Wi-Fi is detected from the active network's capabilities; when capabilities are null,
          // the network counts as not Wi-Fi and the alert is shown.
          val activeNetwork = cm.activeNetwork
          val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
          if (networkCapabilities != null &&
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
          ) {
            isWifiAssisted = true
          }
        }

        // Display the alert only when the active network is not Wi-Fi.
        if (!isWifiAssisted) {
          val message = getString(R.string.st_zero_rating_message)
          // The alert has an empty title and only the zero-rating message;
          // RatingDialogClickListener handles its OK and cancel buttons.
          val title: String? = ""
          val dialog = PermissionDialogFragment()
          dialog.setCancelable(false)
          val bundle = BundleFactory.newBundle(
            "title",
            title,
            "message",
            message
          )
          bundle.putInt("positive_text", R.string.st_ok)
          bundle.putInt(
            "negative_text",
            R.string.dialog_button_cancel
          )
          dialog.setArguments(bundle)
          dialog.setListener(RatingDialogClickListener(this))
          dialog.show(
            supportFragmentManager,
            "REQUEST_CODE_ZERO_RATING"
          )

          // Remember that the alert dialog is now displayed.
          zeroRatingDialogDisplayed = true
        } else {
          startTestRunning()
        }
      } else {
        startTestRunning()
      }
    } else if (viewId == R.id.speedtest_activity_launch_screen_bt_history) {
      // History tab index is 1 on Wi-Fi and 0 otherwise, including when networkInfo is null; for
      // example, a cellular connection opens tab 0.
      var tabSelected = 0
      if (null != networkInfo && MRNetworkInfo.ActiveNetworkType.WIFI === networkInfo!!.activeNetworkType) {
        tabSelected = 1
      }

      if (AppServices.getInstance().secondaryStore != null) {
        val resourceLookup = AppServices.getInstance().secondaryStore.iconProvider
        val bt_launch_bt_history: String = AppServices.getInstance()
          .primaryStore
          .context
          .getString(R.string.st_launch_bt_history)
        AnalyticsTracker.track(
          496,
          "footer",
          bt_launch_bt_history,
          "accueil_test_debit",
          "test_debit",
          null,
          null,
          null
        )
      }
      val launchIntent = Intent(this, HistoryActivity::class.java)
      launchIntent.putExtra("arg_tab_selected", tabSelected)
      startActivity(launchIntent)
      // Unlike startTestRunning, this screen stays open, so back from history returns here.
      return
    } else if (viewId == R.id.speedtest_activity_launch_screen_bt_map) {
      if (AppServices.getInstance() != null) {
        val resourceLookup = AppServices.getInstance().secondaryStore.iconProvider
        val mapResourceLookup = AppServices.getInstance().secondaryStore.iconProvider
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Stores the flag so onRestoreInstanceState can read it after recreation.
    outState.putBoolean("ZERO_RATING_DIALOG_DISPLAYED", zeroRatingDialogDisplayed)
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)

    // Restore the zero rating dialog state and dismiss a dialog left over from before
    zeroRatingDialogDisplayed = savedInstanceState.getBoolean("ZERO_RATING_DIALOG_DISPLAYED")
    val dialog =
      supportFragmentManager.findFragmentByTag("REQUEST_CODE_ZERO_RATING")
    // When an alert fragment with that tag survived recreation, it is removed and the flag
    // cleared; a saved true stays only when no such fragment is found.
    if (dialog != null) {
      val fragmentTransaction = supportFragmentManager.beginTransaction()
      fragmentTransaction.remove(dialog)
      fragmentTransaction.commit()
      zeroRatingDialogDisplayed = false
    }
  }
}
