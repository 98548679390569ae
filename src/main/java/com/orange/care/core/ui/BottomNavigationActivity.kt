package com.orange.care.core.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orange.mysosh.R
import app.chat2.messagingSession
import session.AppSession

/**
 * A screen of one of the five bottom-navigation tabs: 0 home, 1 shop, 2 help, 3 notifications,
 * 4 account. A click on a tab first goes to the screen's [TabItemSelectionListener.scrollUp]; when
 * the screen does not handle it, the tab's screen is opened, unless it is the current tab.
 */
abstract class BottomNavigationActivity : BaseActivity() {

    var toolbar: Toolbar? = null

    private var bottomNavigation: BottomNavigationView? = null

    /** The tab this screen belongs to; it may be set before the content view exists. */
    private var selectedTab = -1

    fun setupToolBar() {
        toolbar = findViewById(R.id.toolbar_actionbar)
        toolbar?.let { setSupportActionBar(it) }
    }

    /** Shows a back arrow in the toolbar that goes through [backPressed]. */
    fun setHomeAsBackAction() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationContentDescription(R.string.menu_button_back)
        toolbar?.setNavigationOnClickListener { backPressed() }
    }

    /** Shows [subtitle] under the toolbar's title; null clears it. */
    fun setSubtitle(subtitle: String?) {
        toolbar?.subtitle = subtitle ?: ""
    }

    /** Shows (true) or removes (false) the toolbar's back arrow, e.g. while a sub-screen is shown. */
    fun setHomeAsBack(homeAsBack: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(homeAsBack)
    }

    fun setupBottomNav() {
        val navigation = findViewById<BottomNavigationView>(R.id.bottom_navigation) ?: return
        if (navigation === bottomNavigation) return
        bottomNavigation = navigation
        navigation.setOnItemSelectedListener { item -> onTabClicked(navigation.menu.indexOf(item)) }
        navigation.setOnItemReselectedListener { item -> onTabClicked(navigation.menu.indexOf(item)) }
        checkSelectedTab()
    }

    fun setTabItemSelected(index: Int) {
        selectedTab = index
        AppSession.searchTab = index
        setupBottomNav()
        checkSelectedTab()
    }

    fun showBottomNavigationView() {
        bottomNavigation?.visibility = View.VISIBLE
    }

    fun hideBottomNavigationView() {
        bottomNavigation?.visibility = View.GONE
    }

    /** The chat hands its unread count to the screen in front (the count kept so far shows at once). */
    override fun onResume() {
        super.onResume()
        AppSession.messagingSession().unreadMessagesListener = this
        onUnreadMessages(AppSession.counters().unreadMessages)
    }

    override fun onPause() {
        super.onPause()
        if (AppSession.messagingSession().unreadMessagesListener === this) AppSession.messagingSession().unreadMessagesListener = null
    }

    /** Shows the number of unread chat messages on the help tab; 0 removes the badge. */
    open fun onUnreadMessages(number: Int) {
        AppSession.counters().unreadMessages = number
        setBadge(TAB_HELP, number)
    }

    fun clearBadgeForNotif() {
        setBadge(TAB_NOTIFICATIONS, 0)
    }

    private fun setBadge(index: Int, number: Int) {
        val itemId = bottomNavigation?.menu?.getItem(index)?.itemId ?: return
        if (number > 0) {
            bottomNavigation!!.getOrCreateBadge(itemId).number = number
        } else {
            bottomNavigation!!.removeBadge(itemId)
        }
    }

    private fun checkSelectedTab() {
        val menu = bottomNavigation?.menu ?: return
        if (selectedTab in 0 until menu.size()) {
            menu.getItem(selectedTab).isChecked = true
        }
    }

    /** Returns whether the clicked tab becomes the checked one. */
    private fun onTabClicked(index: Int): Boolean {
        if ((this as? TabItemSelectionListener)?.scrollUp(index) == true || index == selectedTab) {
            return index == selectedTab
        }
        startActivity(Intent(Intent.ACTION_MAIN).setClassName(this, TAB_SCREENS[index]))
        return false
    }

    private fun android.view.Menu.indexOf(item: android.view.MenuItem): Int =
        (0 until size()).first { getItem(it) === item }

    companion object {
        private const val TAB_HELP = 2
        private const val TAB_NOTIFICATIONS = 3

        /** The screen each tab opens. */
        private val TAB_SCREENS = arrayOf(
            "com.orange.care.dashboard.ui.DashboardActivity",
            "com.orange.care.shop.ui.ShopActivity",
            "com.orange.care.help.HelpActivity",
            "com.orange.care.notification.ui.NotifCenterActivity",
            "com.orange.care.account.ui.profile.ProfileActivity",
        )
    }
}
