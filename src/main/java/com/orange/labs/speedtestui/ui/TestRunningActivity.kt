/*
 * Runs a speed test screen. On resume it forwards a stored result to TestResultActivity, shows a
 * failure dialog, or adds a SpeedTestFragment that is given the intent's network type. The
 * fragment reports back through the listener methods, which set testRunning, testResult and
 * testFailed. Results can arrive while the activity is paused, so the listener methods only
 * navigate or show dialogs when resumed is true. Otherwise the state is kept and acted on in the
 * next onResume. A finished result opens after a 1500 ms delay through navigateToResult, which
 * onBackPressed cancels.
 */
package com.orange.labs.speedtestui.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.chat.ui.BundleFactory
import app.map.PermissionDialogFragment
import analytics4.AnalyticsTracker
import com.orange.labs.speedtestcore.model.test.TestResult
import com.orange.mysosh.R
import permission2.PermissionActivity
import service.locator.AppServices

class TestRunningActivity : PermissionActivity(), SpeedTestFragment.SpeedTestListener,
    DialogInterface.OnClickListener {
    private var offerLabel: String? = null
    private var networkType = 0
    private var sendTestResult = false
    /**
     * Restored from the "cis" flag in onRestoreInstanceState. When it is true, onResume does not
     * add a new fragment.
     */
    private var instanceStateSaved = false
    /**
     * True from onResume or onRestoreInstanceState until onPause or onSaveInstanceState. It
     * decides whether results navigate and dialogs show at once, or wait for onResume.
     */
    private var resumed = false
    private var testResult: TestResult? = null
    private var testRunning = false
    private var testFailed = false
    private var testFragment: SpeedTestFragment? = null
    /**
     * Cleared in onDestroy so that failure callbacks arriving afterwards are ignored.
     */
    private var alive = true
    /**
     * Bound to the looper of the thread that constructs the activity. It posts navigateToResult
     * after a delay.
     */
    private val handler = Handler()
    private var fairUse = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When an extra is missing, the defaults are fairuse false, network_type 0 and
        // send_test_result false.
        if (intent != null) {
            fairUse = intent.getBooleanExtra("fairuse", false)
            offerLabel = intent.getStringExtra("offer_label")
            networkType = intent.getIntExtra("network_type", 0)
            sendTestResult = intent.getBooleanExtra("send_test_result", false)
        }

        setContentView(R.layout.speedtest_activity_speedtest)

        val toolbar: Toolbar = findViewById(R.id.common_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        TestResult.getStringType(networkType)
    }

    override fun onDestroy() {
        alive = false
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.stop_speedtest, android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    public override fun onPause() {
        resumed = false

        // Toggles a running test when the activity leaves the foreground.
        if (testRunning && testFragment != null) {
            testFragment!!.toggleTest()
        }

        AppServices.getInstance()
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        instanceStateSaved = savedInstanceState.getBoolean("cis")
        resumed = true
    }

    public override fun onResume() {
        super.onResume()
        AppServices.getInstance()

        resumed = true

        // A result that arrived while paused, when onTestFinished saw resumed false, is forwarded
        // here at once, without the 1500 ms delay.
        if (testResult != null) {
            val intent = Intent(this, TestResultActivity::class.java)
            intent.putExtra(
                "testresult",
                testResult
            )
            intent.putExtra(
                "history_button",
                false
            )
            startActivity(intent)
            setResult(Activity.RESULT_OK)
            finish()
        } else if (testFailed) {
            val msgError =
                resources.getString(R.string.st_running_generic_failtest)
            val d = PermissionDialogFragment()
            d.isCancelable = false

            val arguments = BundleFactory.newBundle(
                "title",
                null,
                "message",
                msgError
            )
            arguments.putInt("positive_text", R.string.st_yes)
            arguments.putInt("negative_text", 0)
            d.arguments = arguments

            d.show(supportFragmentManager, "AlertDialogFragment")
        } else if (!instanceStateSaved && testFragment == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.fragment_content,
                (SpeedTestFragment().apply {
                    arguments = Bundle().also {
                        it.putInt("network_type", networkType)
                    }
                }.also { testFragment = it }), null
            ).commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onRestoreInstanceState so that a recreated activity does not add a
        // duplicate fragment.
        outState.putBoolean("cis", true)
        super.onSaveInstanceState(outState)

        // Fragment transactions and dialogs must not run after the state is saved, so results wait
        // for onResume.
        resumed = false
    }

    override fun onTestStopped() {
        // onBackPressed reads this flag to decide whether to reset the runner.
        testRunning = true
    }

    override fun onTestFinished(testResult: TestResult?) {
        testRunning = false
        this.testResult = testResult

        if (!sendTestResult && testResult != null) {
            testResult.isTestSend = true
        }

        // Results of type 4 keep their offer capture unchanged
        if (testResult != null && testResult.type != 4) {
            // Stamps the fair-use flag and offer label from the launching intent onto the result.
            this.testResult!!.offerCapture!!.isInFairUse = fairUse
            this.testResult!!.offerCapture!!.label = offerLabel
        }

        // When paused, navigation waits for onResume, which finds testResult set.
        if (resumed) {
            val executable: Runnable = navigateToResult
            handler.postDelayed(executable, 1500)
        }
    }

    /**
     * Held in one field so that onBackPressed can remove this same instance from the handler
     * queue.
     */
    private val navigateToResult: Runnable = Runnable {
        val intent =
            Intent(this@TestRunningActivity, TestResultActivity::class.java)
        intent.putExtra(
            "testresult",
            testResult
        )
        intent.putExtra(
            "history_button",
            false
        )
        startActivity(intent)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onTestRestarted() {
        this.testRunning = false
        finish()
    }

    override fun onResultUpdated(testResult: TestResult?) {
        this.testRunning = false
        if (!alive) {
            return
        }
        // Without app services, the failure is dropped after clearing testRunning.
        val services = AppServices.getInstance() ?: return

        val store = services.primaryStore
        // Failure handling needs both a primary store and a result. Otherwise only testRunning
        // changes.
        if (store != null && testResult != null) {
            testResult.isTestCorrect = false
            if (!sendTestResult) {
                testResult.isTestSend = true
            }
            if (resumed) {
                val msgError: String?
                msgError = if (testResult.statusId == 240) {
                    resources.getString(R.string.st_running_handover_bearer_failtest)
                } else {
                    resources.getString(R.string.st_running_generic_failtest)
                }

                val d = PermissionDialogFragment()
                d.isCancelable = false

                val arguments = BundleFactory.newBundle(
                    "title",
                    null,
                    "message",
                    msgError
                )
                arguments.putInt("positive_text", R.string.st_ok)
                arguments.putInt("negative_text", 0)
                d.arguments = arguments

                d.show(supportFragmentManager, "AlertDialogFragment")
            } else {
                // Deferred: onResume later shows the generic failure dialog instead.
                testFailed = true
            }
        }
    }

    override fun onBackPressed() {
        // A running test is reset and the fragment's button fades out. A finished result only
        // triggers a toast.
        if (testRunning) {
            with(testFragment!!) {
                testRunner!!.reset()
                fadeOutButton()
            }
        } else if (testResult != null) {
            Toast.makeText(this, R.string.st_running_toast_testend, Toast.LENGTH_LONG).show()
        }

        // Removes any pending delayed navigation, so the result screen does not open after
        // cancelling.
        handler.removeCallbacks(navigateToResult)

        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            // The positive button logs an analytics event and returns RESULT_FIRST_USER, which
            // differs from the RESULT_OK and RESULT_CANCELED used elsewhere here. Other buttons do
            // nothing.
            DialogInterface.BUTTON_POSITIVE -> {
                AnalyticsTracker.trackEvent(480, "erreur_test", getString(R.string.st_ok), "accueil_test_debit", "test_debit", null, null, null)
                setResult(Activity.RESULT_FIRST_USER)
                finish()
            }
            else -> {}
        }
    }
}
