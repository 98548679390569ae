/*
 * Drives one WebView page load and turns its outcome into an EQWebKpiPart. The constructor
 * configures the WebView and installs chrome and web clients given this runner. loadUrl normalizes
 * the configured URL into currentUrl, loads about:blank and reports the URL as raw data. finish
 * runs at most once: it posts a script reading navigation timing, cancels both timers, snapshots
 * traffic and sums the cached content length. It then fills and clamps the part and hands it to
 * overlayCallback; onError and runTest set startTime to the stop moment before calling finish.
 */
package app.kpi2

import logging.Logger
import alerting.log.LogLevels
import alerting.log.LogUtils
import alerting.log.LoggerRegistry
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import android.webkit.WebView
import app.scenario.WebScenario as WebScenarioConfig
import com.v3d.zalveren.internal.kpi.part.EQWebKpiPart
import com.v3d.zalveren.internal.kpi.rawdata.EQWebRawData
import com.v3d.zalveren.internal.scenario.overlay.OverlayMessageHandler
import java.net.MalformedURLException
import java.net.URL
import java.util.HashSet
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean

class WebScenarioRunner(
  @JvmField val webView: WebView,
  @JvmField val scenarioConfig: WebScenarioConfig,
  val overlayCallback: OverlayMessageHandler.StepListener?,
) {

  /**
   * Cancelled and cleared by finish.
   */
  @JvmField var timeoutTimer: Timer? = null
  @JvmField var navigationTimer: Timer? = null
  /**
   * Last error code recorded by onError; -1 until one occurs, and written into the termination
   * code.
   */
  @JvmField var errorCode = -1
  /**
   * The literal backslash-N is the no-detail marker that finish compares against to choose the
   * termination format.
   */
  @JvmField var terminationDetail: String? = "\\N"
  @JvmField var pageFinished = false
  /**
   * Time of stop or error, -1 until set; finish uses it as the stats end time and as the part's
   * end timestamp.
   */
  @JvmField var startTime = -1L
  /**
   * Normalized target URL from loadUrl; finish quotes it into the script and then clears it.
   */
  @JvmField var currentUrl: String? = null
  @JvmField var stopped = false

  /**
   * Set once by finish, so any second call only logs.
   */
  @JvmField val finalized = AtomicBoolean(false)

  /**
   * When true, onError finishes with endId 4 instead of 3.
   */
  @JvmField var inBackground: Boolean = false

  @JvmField var serverRedirects = 0

  @JvmField var clientRedirects = 0

  @JvmField val webKpiPart = EQWebKpiPart()

  /**
   * Traffic and size counters hold -1 until measured; finish sets the end time and contentSize.
   */
  @JvmField val stats = DataUsageStats().apply {
    startTime = 0
    endTime = 0
    initialRxBytes = -1
    rxBytes = -1
    initialTxBytes = -1
    txBytes = -1
    contentSize = -1
    errorCount = 0
    elements = HashSet()
  }

  /**
   * Rejects null arguments, applies the page settings, and makes the view neither clickable nor
   * enabled before installing the clients.
   */
  init {
    if (webView == null || scenarioConfig == null) {
      throw IllegalArgumentException("Parameters can't be null")
    }
    webView.settings.setJavaScriptEnabled(true)
    webView.settings.setCacheMode(2)
    webView.settings.setJavaScriptCanOpenWindowsAutomatically(false)
    webView.settings.setGeolocationEnabled(false)
    webView.settings.setSupportMultipleWindows(false)
    webView.settings.setSupportZoom(false)
    webView.settings.setDatabaseEnabled(true)
    webView.settings.setDomStorageEnabled(true)
    webView.settings.setLoadWithOverviewMode(true)
    webView.isClickable = false
    webView.isEnabled = false
    webView.setWebChromeClient(WebScenarioChromeClient(this))
    webView.webViewClient = WebScenarioWebClient(this)
  }

  /**
   * Ends the test once with the given endId. Content size is -1 when the cache query fails or
   * returns no rows; otherwise it is the sum of contentlength. With endId 4 the stats are filled
   * against the timeout, otherwise without a limit. A session time that reaches the timeout is
   * clamped to it and forces endId 4: with a 30 s timeout, 31200 ms becomes 30000 ms with endId 4,
   * while 12000 ms keeps the given endId.
   */
  fun finish(endId: Int) {
    Logger.debug(
        "NVX-EQ-WEB-SCENARIO",
        "end loading web page (Termination ID: $endId, duration time: ${startTime - stats.startTime} ms, WebView size: ${webView.height}/${webView.width})",
    )
    // compareAndSet lets only the first of concurrent or repeated calls proceed.
    if (finalized.compareAndSet(false, true)) {
      // Try to read some variables on the page
      val current = "\"" + currentUrl + "\""
      // The script is built from the current time and the quoted currentUrl before currentUrl is
      // cleared further down.
      val code = "(function() {    var previousNavigationStart = %%START%%;    var currentPage = %%CURRENT%%;    return {        currentPage: currentPage,        previousNavigationStart: previousNavigationStart,        location: window.location,        navigationStart: window.performance.timing.navigationStart,        domContentLoadedEventEnd: window.performance.timing.domContentLoadedEventEnd    }})();"
          .replace("%%START%%", System.currentTimeMillis().toString())
          .replace("%%CURRENT%%", current)
      // Posted so that the script runs on the WebView's thread.
      webView.post(JsExecutionTask(this, code))
      // Stop page timer
      if (navigationTimer != null) {
        navigationTimer!!.cancel()
        navigationTimer = null
      }
      if (timeoutTimer != null) {
        timeoutTimer!!.cancel()
        timeoutTimer = null
      }
      // Do some cleaning
      currentUrl = null
      // The end time is the stop moment held in startTime, not the current time.
      stats.endTime = startTime
      stats.snapshotTraffic()
      // Read database content
      val helper: SQLiteOpenHelper = PlainDatabaseHelper(webView.context, "webviewCache.db", null, 2)
      Logger.debug("NVX-EQ-WEB-SSM", "selectContentLength")
      val queryBuilder = SQLiteQueryBuilder().apply { tables = "cache" }
      // Stays -1 when no cursor or no rows come back, or when the query throws, since the catch
      // only logs.
      var size = -1
      var db: SQLiteDatabase? = null
      try {
        db = helper.writableDatabase
        val cur: Cursor? = queryBuilder.query(db, arrayOf("SUM(contentlength)"), null, null, null, null, null, null)
        if (cur != null) {
          // The loop adds the first column of every returned row as an int.
          if (cur.count > 0) {
            size = 0
            cur.moveToFirst()
            while (!cur.isAfterLast) {
              size += cur.getInt(0)
              cur.moveToNext()
            }
          }
          cur.close()
        }
      } catch (sqe: SQLiteException) {
        LoggerRegistry.log(LogLevels.LogLevel.INFO, "NVX-EQ-WEB-SSM", LogUtils.formatException(sqe, "Not supported"))
      } finally {
        // Closed in finally, so the database is released even after an SQLiteException.
        if (db != null) {
          db.close()
        }
      }
      stats.contentSize = size
      // Fill the part
      val timeoutMs = (scenarioConfig.timeout * 1000).toLong()
      val part = webKpiPart
      // Only endId 4 bounds the stats by the timeout.
      if (endId == 4) {
        stats.fillKpi(part, timeoutMs)
      } else {
        stats.fillKpi(part, java.lang.Long.MAX_VALUE)
      }
      // Verify elapsed time don't exceed timeout
      var resultId = 4
      if (part.sessionTime >= timeoutMs) {
        part.sessionTime = timeoutMs
      } else {
        resultId = endId
      }
      part.endId = resultId
      Logger.info("NVX-EQ-WEB-SCENARIO", "test ended, abort details ? : $terminationDetail")
      // Three formats: aborted runs (endId 5 after the timeout check) lead with the reason, runs
      // without a detail leave it out, and all others lead with the detail. Every format appends
      // the error code, the page-finished flag and the redirect counts.
      if (resultId == 5) {
        // test aborted
        part.terminationCode =
          "Reason : $terminationDetail Error : $errorCode Receive page finished : $pageFinished Redirect server:$serverRedirects Redirect client:$clientRedirects"
      } else if ("\\N" == terminationDetail) {
        part.terminationCode =
          "Error : $errorCode Receive page finished : $pageFinished Redirect server:$serverRedirects Redirect client:$clientRedirects"
      } else {
        // Detail test
        part.terminationCode =
          "Detail : $terminationDetail Error : $errorCode Receive page finished : $pageFinished Redirect server:$serverRedirects Redirect client:$clientRedirects"
      }

      part.endTimestamp = startTime
      // With a WebScenario as listener, this leads to finishKpi and publishing.
      overlayCallback?.onFinish2(part)
    } else {
      Logger.verbose("NVX-EQ-WEB-SCENARIO", "Already finalize kpi")
    }
  }

  /**
   * Records the error and the stop time, posts a stop to the WebView thread, then finishes with 4
   * when in background and with 3 otherwise.
   */
  fun onError(code: Int) {
    startTime = System.currentTimeMillis()
    errorCode = code
    webView.post(StopLoadingRunnable(this))
    if (inBackground) {
      finish(4)
    } else {
      finish(3)
    }
  }

  fun loadUrl() {
    var urlValue = scenarioConfig.url
    try {
      val rawUrl = URL(urlValue)
      urlValue = rawUrl.protocol + "://" + rawUrl.host + (if (rawUrl.port != -1) ":" + rawUrl.port else "") + (if ("" == rawUrl.file) "/" else rawUrl.file)
    } catch (e: MalformedURLException) {
      Logger.info("NVX-EQ-WEB-SCENARIO", e.message)
      urlValue = "http://" + urlValue
    }
    currentUrl = urlValue
    // Only about:blank is loaded here; the target stays in currentUrl.
    webView.loadUrl("about:blank")
    webKpiPart.apply {
      httpUrl = scenarioConfig.url
      setTimeout(scenarioConfig.timeout)
    }
    // Progress reports the normalized URL, while the part keeps the configured one.
    overlayCallback?.onProgress(0, 0, EQWebRawData(currentUrl))
  }
}
