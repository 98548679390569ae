/*
 * Shows the stored speed-test results in two tabs, cellular and Wi-Fi, each backed by a
 * SpeedtestHistoryFragment that is swapped into one shared content container. loadHistory reads
 * the store, splits the results into two lists by type and builds new fragments from them.
 * showTabContent then places the fragment for selectedTab and updates the accessibility text on
 * both tab titles. Both steps run only when AppServices has an instance, and onResume loads again
 * when the history file is newer than the loaded copy. The fragments report back through the
 * listener callbacks, and a removal is written straight back to the store.
 */
package com.orange.labs.speedtestui.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TabHost
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.orange.labs.speedtestcore.model.test.TestResult
import com.orange.labs.speedtestui.model.test.TestResultHistory
import com.orange.mysosh.R
import service.locator.AppServices
import qw.TestHistoryStore
import app.speedtest2.TabViewFactory
import permission2.PermissionActivity
import java.io.File

/**
 * Speedtest Activity to show the history of test results.
 */
class HistoryActivity : PermissionActivity(), SpeedtestHistoryFragment.HistoryListener {
    /**
     * loadHistory rebuilds both fragments on each call, and they stay null until then.
     * showTabContent dereferences them with !!, so it must run after a load.
     */
    private var cellularFragment: SpeedtestHistoryFragment? = null
    private var wifiFragment: SpeedtestHistoryFragment? = null
    private var wifiTabTitle: TextView? = null
    private var cellularTabTitle: TextView? = null
    private var tabHost: TabHost? = null
    /**
     * Index of the shown tab: 0 for cellular, 1 for Wi-Fi.
     */
    private var selectedTab = 0
    /**
     * Holds the last loaded history. onResume compares its timeStamp with the file's modification
     * time.
     */
    private var testHistory: TestResultHistory? = null
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only load the history when the speed test services are available.
        if (AppServices.getInstance() != null) {
            // Loading before the tabs are built means the fragments are ready when showTabContent
            // runs at the end of onCreate.
            loadHistory()
        }
        setContentView(R.layout.speedtest_activity_history)
        // A tab requested in the launching intent takes priority over the tab saved before the
        // activity was re-created.
        if (intent.hasExtra(HISTORY_TAB_SELECTED)) {
            selectedTab = intent
                .getIntExtra(HISTORY_TAB_SELECTED, CELLULAR_TAB_INDEX)
        } else if (savedInstanceState != null) {
            selectedTab = savedInstanceState
                .getInt(HISTORY_TAB_SELECTED, CELLULAR_TAB_INDEX)
        }
        val tabHost = findViewById<View>(R.id.tabhost) as TabHost
        this.tabHost = tabHost
        // setup must be called before tabs are added, because this TabHost is found by id rather
        // than hosted by a TabActivity.
        tabHost.setup()
        var tabSpec = tabHost.newTabSpec(TAB_TAG_CELLULAR)
        var inflater = LayoutInflater.from(this)
        var view: View
        view = inflater.inflate(
            R.layout.speedtest_apptheme_tab_indicator_holo,
            tabHost.tabWidget,
            false
        )
        cellularTabTitle = view.findViewById<View?>(android.R.id.title) as TextView
        cellularTabTitle!!.text = getResources().getString(R.string.st_history_tab_cellular)
        tabSpec.setIndicator(view)
        // The tab's own content comes from TabViewFactory, while showTabContent places the history
        // list in realtabcontent.
        tabSpec.setContent(TabViewFactory(baseContext))
        tabHost.addTab(tabSpec)
        tabSpec = tabHost.newTabSpec(TAB_TAG_WIFI)
        inflater = LayoutInflater.from(this)
        view = inflater.inflate(
            R.layout.speedtest_apptheme_tab_indicator_holo,
            tabHost.tabWidget,
            false
        )
        wifiTabTitle = view.findViewById<View?>(android.R.id.title) as TextView
        wifiTabTitle!!.text = getResources().getString(R.string.st_history_tab_wifi)
        tabSpec.setIndicator(view)
        tabSpec.setContent(TabViewFactory(baseContext))
        tabHost.addTab(tabSpec)
        // Any tab id other than the Wi-Fi tag maps to cellular. If the history was never loaded,
        // the fragment swap is skipped and only selectedTab changes.
        tabHost.setOnTabChangedListener(object : TabHost.OnTabChangeListener {
            override fun onTabChanged(tabId: String) {
                selectedTab = if (TAB_TAG_WIFI == tabId) {
                    WIFI_TAB_INDEX
                } else {
                    CELLULAR_TAB_INDEX
                }
                if (cellularFragment != null && wifiFragment != null) {
                    showTabContent()
                }
            }
        })
        val toolbar = findViewById<View?>(R.id.common_toolbar) as Toolbar?
        setSupportActionBar(toolbar)
        // The layout must contain common_toolbar so that the support action bar exists for these
        // calls.
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()!!.setDisplayShowHomeEnabled(true)
        setTitle(R.string.st_history_title)

        // If SpeedTest is initialized
        if (AppServices.getInstance() != null) {
            showTabContent()
            // When selectedTab is 1, the tab actually changes, so the change listener runs and
            // calls showTabContent again for the same tab.
            tabHost.setCurrentTab(selectedTab)
        }
    }

    /**
     * Replaces whatever is in realtabcontent with the fragment for selectedTab; any value other
     * than WIFI_TAB_INDEX shows cellular. Each description joins position, title and state. For
     * example, with Wi-Fi selected, the Wi-Fi title reads the tab-2-of-2 text, then the title,
     * then the selected text, and the cellular title gets the unselected text.
     */
    private fun showTabContent() {
        val prefs = getSupportFragmentManager()
        val transaction = prefs.beginTransaction()
        when (selectedTab) {
            WIFI_TAB_INDEX -> {
                wifiTabTitle!!.setContentDescription(
                    getString(R.string.a11y_tab_2_of_2)
                            + wifiTabTitle!!.getText() + getString(R.string.a11y_tab_selected)
                )
                cellularTabTitle!!.setContentDescription(
                    getString(R.string.a11y_tab_1_of_2)
                            + cellularTabTitle!!.getText() + getString(R.string.a11y_tab_unselected)
                )
                transaction.replace(
                    R.id.realtabcontent, wifiFragment!!,
                    TAG_WIFI
                )
            }

            else -> {
                wifiTabTitle!!.setContentDescription(
                    getString(R.string.a11y_tab_2_of_2) + wifiTabTitle!!.getText() +
                            getString(R.string.a11y_tab_unselected)
                )
                cellularTabTitle!!.setContentDescription(
                    getString(R.string.a11y_tab_1_of_2)
                            + cellularTabTitle!!.getText() + getString(R.string.a11y_tab_selected)
                )
                transaction.replace(
                    R.id.realtabcontent, cellularFragment!!,
                    TAG_CELLULAR
                )
            }
        }
        // commit schedules the replacement to run later rather than at once.
        transaction.commit()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Restore the current tab when possible
        if (AppServices.getInstance() != null) {
            // If nothing was saved, getInt returns 0, which is the cellular tab. This also relies
            // on tabHost having been set in onCreate.
            tabHost!!.setCurrentTab(
                savedInstanceState
                    .getInt(HISTORY_TAB_SELECTED)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        if (AppServices.getInstance() != null && AppServices.getInstance().primaryStore != null) {
            // Check the history file in order to detect if it's more recent than the current one.
            if (testHistory != null) {
                // Reads the modification time of testhistory.data in the app's files directory. A
                // reload happens only when that time is strictly newer than the loaded timeStamp.
                // A missing file leaves -1, so no reload happens for any non-negative timeStamp.
                val historyFile = File(getFilesDir(), "testhistory.data")
                var lastModified = -1L
                if (historyFile.exists()) {
                    lastModified = historyFile.lastModified()
                }
                if (lastModified > testHistory!!.timeStamp) {
                    // The file has been modified, update the list.
                    loadHistory()
                    // Reloading creates new fragment objects, so showTabContent must follow to
                    // swap them in; otherwise the old lists stay on screen.
                    showTabContent()
                }
            } else {
                // The TestResultHistory have not been already read yet.
                loadHistory()
                showTabContent()
            }
        }
    }

    /**
     * Type 4 results go to the Wi-Fi list and every other type goes to cellular. A null history
     * still produces two fragments, each with an empty list. The store's result is dereferenced
     * with !!, so it must not be null.
     */
    private fun loadHistory() {
        testHistory = TestHistoryStore.load(this)
        val cellularResults = ArrayList<TestResult?>()
        val wifiResults = ArrayList<TestResult?>()
        if ((testHistory!!.history != null)) {
            for (result in testHistory!!.history) {
                if (result.type == 4) {
                    wifiResults.add(result)
                    result.isSelected
                } else {
                    cellularResults.add(result)
                }
            }
        }
        val cellularArgs = Bundle()
        cellularArgs.putBoolean(HistoryActivity.EXTRA_WIFI, false)
        // Both fragments read the same extra_results key, and only EXTRA_WIFI tells them apart.
        cellularArgs.putSerializable("extra_results", cellularResults)
        val newCellularFragment = SpeedtestHistoryFragment()
        newCellularFragment.setArguments(cellularArgs)
        cellularFragment = newCellularFragment
        val wifiArgs = Bundle()
        wifiArgs.putBoolean(EXTRA_WIFI, true)
        wifiArgs.putSerializable("extra_results", wifiResults)
        val newWifiFragment = SpeedtestHistoryFragment()
        newWifiFragment.setArguments(wifiArgs)
        wifiFragment = newWifiFragment
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that an activity re-created without the intent extra reopens on the same tab.
        outState.putInt(HISTORY_TAB_SELECTED, selectedTab)
    }

    // OnOptionsItemSelected from ActionBar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to the Up navigation button
        when (item.getItemId()) {
            // Respond to the Up navigation button
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Removes the result from the in-memory history and rewrites the whole store, so the file
     * follows each removal. The fragment lists are not rebuilt here.
     */
    override fun onResultRemoved(result: TestResult?) {
        result.toString()
        testHistory!!.removeTestResult(result)
        TestHistoryStore.save(this@HistoryActivity, testHistory!!)
    }

    override fun setSwipeEnabled(isEnabled: Boolean) {
        // Enables or disables the tab strip, which lets a fragment block tab switching.
        tabHost!!.getTabWidget().setEnabled(isEnabled)
    }

    override fun onResultClicked(result: TestResult?) {
        // Opens the detail screen with the clicked result stored under the testresult extra key.
        val intent = Intent(this, TestResultActivity::class.java)
        intent.putExtra("testresult", result)
        startActivity(intent)
    }

    /**
     * The fragment tags and tab tags use the same strings, and the two indexes match the order in
     * which onCreate adds the tabs.
     */
    companion object {
        /**
         * The tag for the cellular tab beans.
         */
        private const val TAG_CELLULAR = "fragment_cellular"

        /**
         * The tag for the wifi tab beans.
         */
        private const val TAG_WIFI = "fragment_wifi"

        /**
         * The tag for the cellular tab in the tabhost.
         */
        private const val TAB_TAG_CELLULAR = "fragment_cellular"

        /**
         * The tag for the wifi tab in the tabhost.
         */
        private const val TAB_TAG_WIFI = "fragment_wifi"

        /**
         * The index of the cellular tabs.
         */
        private const val CELLULAR_TAB_INDEX = 0

        /**
         * The index of the Wi-Fi Tab.
         */
        private const val WIFI_TAB_INDEX = 1

        /**
         * The select tab in the tab host
         */
        private const val HISTORY_TAB_SELECTED = "arg_tab_selected"

        /**
         * The extra with boolean value to tell if the beans used is the wifi History.
         */
        private const val EXTRA_WIFI = "extra_wifi"
    }
}
