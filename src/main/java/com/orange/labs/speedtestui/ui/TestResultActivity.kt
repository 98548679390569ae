/*
 * Hosts TestResultFragment for the TestResult passed in the "testresult" extra and answers the
 * fragment's callbacks. Selecting a result removes it from stored history and closes with
 * RESULT_OK. A history request opens HistoryActivity on a tab chosen from the result type. A share
 * request builds a chooser of explicit text-sharing targets. Back presses are routed to
 * backPressed through a dispatcher callback registered in onCreate.
 */
package com.orange.labs.speedtestui.ui

import analytics4.AnalyticsTracker
import android.content.ComponentName
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import permission2.PermissionActivity
import com.orange.labs.speedtestcore.model.test.TestResult
import com.orange.labs.speedtestui.model.test.TestResultHistory
import com.orange.mysosh.R
import app.config4.UrlResolver
import app.formatting.FormatUtils
import service.locator.AppServices
import qw.TestHistoryStore

class TestResultActivity : PermissionActivity(), TestResultFragment.OnFragmentListener {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.speedtest_activity_test_result)
    setSupportActionBar(findViewById(R.id.common_toolbar))
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    supportActionBar!!.setDisplayShowHomeEnabled(true)
    // Without the "testresult" extra, onCreate stops here, so no fragment is added and no back
    // callback is registered.
    if (!intent.hasExtra("testresult")) {
      return
    }
    val extras: Bundle? = intent.extras
    val testResult: TestResult? = extras!!.getSerializable("testresult") as TestResult?
    val historyButton =
      intent.getBooleanExtra("history_button", false)
    val fragmentManager = supportFragmentManager
    val fragmentTransaction = fragmentManager.beginTransaction()
    var fragment: Fragment? = TestResultFragment()
    val arguments = Bundle()
    // The fragment receives the result under "test_result" and the history_button flag under
    // "history_button", keys that differ from the activity's own extras.
    arguments.putSerializable("test_result", testResult)
    arguments.putBoolean("history_button", historyButton)
    fragment!!.setArguments(arguments)
    fragmentTransaction.add(R.id.fragment_content, fragment, null)
    fragmentTransaction.commit()
    // The callback is enabled when created, so each back press goes to backPressed instead of the
    // default handling.
    onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        backPressed()
      }
    }
    )
  }

  override fun onResume() {
    super.onResume()
    // Records the result page view only when primaryStore exists; the seventh argument depends on
    // the theme.
    if (AppServices.getInstance() != null && AppServices.getInstance().primaryStore != null) {
      val resourceLookup = AppServices.getInstance().secondaryStore.iconProvider
      AnalyticsTracker.trackPage(
        376,
        "nr",
        "resultat_test_debit",
        "reseau",
        null,
        null,
        if (UrlResolver.useSoshTheme) "PU9PmGho" else "hPhX8HLE",
        null
      )
    }
  }

  override fun onPause() {
    super.onPause()
    if (AppServices.getInstance() != null && AppServices.getInstance().primaryStore != null) {
      val resourceLookup = AppServices.getInstance().secondaryStore.iconProvider
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * Loads the stored history, removes the given result, saves the history back, then returns
   * RESULT_OK to the caller and closes.
   */
  override fun onResultSelected(testResult: TestResult?) {
    val storage: TestResultHistory = TestHistoryStore.load(this)!!
    storage.removeTestResult(testResult)
    TestHistoryStore.save(this, storage)
    setResult(RESULT_OK)
    finish()
  }

  override fun onDisplaySurvey(view: View?) {
    if (AppServices.getInstance() != null && AppServices.getInstance().secondaryStore != null) {
      val resourceLookup = AppServices.getInstance().secondaryStore.iconProvider
      val rootView: View = view!!
      AppServices.getInstance().primaryStore.javaClass
      val viewStub = rootView.findViewById<ViewStub>(R.id.fragment_test_result_vs_map)
    }
  }

  override fun onHistoryRequested(testResult: TestResult?) {
    // A result of type 4 opens tab 1, and any other type or a null result opens tab 0; this screen
    // then finishes.
    val tabSelected = if (null != testResult && testResult.type == 4) 1 else 0
    val launchIntent = Intent(this, HistoryActivity::class.java)
    launchIntent.putExtra("arg_tab_selected", tabSelected)
    startActivity(launchIntent)
    finish()
  }

  override fun onShareRequested(testResult: TestResult?) {
    if (AppServices.getInstance().primaryStore != null) {
      val resourceLookup = AppServices.getInstance().secondaryStore.iconProvider
    }
    // Creates one explicit text intent per activity that handles a plain-text ACTION_SEND,
    // skipping one package by exact name; with no targets, the method returns without showing
    // anything.
    val targetIntents = ArrayList<Intent>()
    val sendIntent = Intent(Intent.ACTION_SEND)
    sendIntent.setType("text/plain")
    val resolveInfoList: List<ResolveInfo> = packageManager.queryIntentActivities(sendIntent, 0)
    val pm = packageManager
    for (resInfo in resolveInfoList) {
      val packageName: String = resInfo.activityInfo.packageName // e.g. com.twitter.android
      if ("com.facebook.katana" != packageName) {
        val resultToShare = testResult!!
        val textIntent = Intent(Intent.ACTION_SEND)
        textIntent.setType("text/plain")
        // For type 4 the text is the type string plus a space; otherwise it is the mobile share
        // text, a space, then the type string.
        val connectionType: String? =
          if (resultToShare.type == 4) resultToShare.getStringType() + " " else resources.getString(
            R.string.st_result_share_mobile_text
          ).toString() + " " + resultToShare.getStringType()
        val downloadRate: String = FormatUtils.formatRateHtml(this, resultToShare.downloadRate).toString()
        val uploadRate: String = FormatUtils.formatRateHtml(this, resultToShare.uploadRate).toString()
        // Fills the share message format in order: connection text, download rate, then upload
        // rate, each rate converted from FormatUtils' HTML output to a plain string.
        val args = arrayOf<Any?>(connectionType, downloadRate, uploadRate)
        textIntent.putExtra(
          Intent.EXTRA_TEXT,
          String.format(resources.getString(R.string.st_result_share_message), *args)
        )
        textIntent.putExtra(Intent.EXTRA_TITLE, resources.getString(R.string.app_name))
        textIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
        // The explicit component makes each intent open exactly that activity, under the label and
        // icon of its LabeledIntent.
        textIntent.setComponent(ComponentName(packageName, resInfo.activityInfo.name))
        targetIntents.add(
          LabeledIntent(
            textIntent,
            packageName,
            resInfo.loadLabel(pm),
            resInfo.icon
          )
        )
      }
    }
    if (targetIntents.isEmpty()) {
      return
    }
    // The first target becomes the chooser's main intent and the rest go in EXTRA_INITIAL_INTENTS;
    // for example, three targets give one main intent and two initial ones.
    val chooserIntent = Intent.createChooser(
      targetIntents.removeAt(0),
      resources.getString(R.string.st_share)
    )
    chooserIntent.putExtra(
      Intent.EXTRA_INITIAL_INTENTS,
      targetIntents.toTypedArray<Parcelable>()
    )
    startActivity(chooserIntent)
  }

  companion object {
    private val TAG: String = TestResultActivity::class.java.simpleName
  }
}
