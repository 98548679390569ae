package com.orange.care.core.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.util5.putBoolean2
import app.util5.putString2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orange.mysosh.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Tabs open their screen or scroll the current one; back pops fragments before closing. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationActivityTest {

    class TabScreen : BottomNavigationActivity(), TabItemSelectionListener {
        val scrolled = mutableListOf<Int>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_toolbar)
            setupToolBar()
            setTabItemSelected(1)
        }

        override fun scrollUp(tabIndex: Int): Boolean {
            scrolled += tabIndex
            return tabIndex == 1
        }
    }

    /** The measurement opt-in and the notification onboarding are answered, so no mandatory screen comes over the tabs. */
    @Before
    fun answerOptIn() {
        RuntimeEnvironment.getApplication().putString2("allow_data_collectEQ1", "DISABLED")
        RuntimeEnvironment.getApplication().putBoolean2("notification_panel_10_8_2", true)
    }

    @Test
    fun tabClickOpensTabScreenOrScrollsCurrentOne() {
        val activity = Robolectric.buildActivity(TabScreen::class.java).setup().get()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertTrue(navigation.menu.getItem(1).isChecked)

        navigation.selectedItemId = navigation.menu.getItem(1).itemId
        navigation.selectedItemId = navigation.menu.getItem(0).itemId
        assertEquals(listOf(1, 0), activity.scrolled)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.orange.care.dashboard.ui.DashboardActivity", started.component!!.className)
        assertTrue(navigation.menu.getItem(1).isChecked)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun backPopsFragmentBackStackThenFinishes() {
        val activity = Robolectric.buildActivity(TabScreen::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.root_container, Fragment()).addToBackStack(null).commit()
        activity.supportFragmentManager.executePendingTransactions()

        activity.backPressed()
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertFalse(activity.isFinishing)
        activity.backPressed()
        assertTrue(activity.isFinishing)
    }
}
