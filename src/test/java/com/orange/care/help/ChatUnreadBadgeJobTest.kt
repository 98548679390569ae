package com.orange.care.help

import android.content.Intent
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import notifications.NotificationStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An adviser's reply pushed while Camille is on the home shows as the help tab's unread count, and on the help tab's discussion row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ChatUnreadBadgeJobTest {
    private val backend: Backend = HomeStart.backend()

    @After
    fun stop() { HomeStart.close(); backend.stop() }

    @Test
    fun anAdvisersReplyPushedShowsItsUnreadCountOnTheHelpTab() {
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        val home = launch(DashboardActivity::class.java, HomeStart.home())
        val before = NotificationStore.instance.unreadCounters.values.singleOrNull() ?: 0
        System.setProperty("robolectric.bindRealServices", "true")
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
            .putExtra("google.message_id", "m-chat-2").putExtra("message", "Votre ligne est rétablie")
            .putExtra("conversationId", "conv-u1-2").putExtra("title", "Votre conseiller").putExtra("body", "Votre ligne est rétablie"))
        // the chat library counts the message unread (one more) and the home's help tab shows the count
        val count = before + 1
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        await(seen = { tabs.getBadge(tabs.menu.getItem(2).itemId)?.number }) { tabs.getBadge(tabs.menu.getItem(2).itemId)?.takeIf { it.number == count } }
        assertEquals(count, NotificationStore.instance.unreadCounters.values.single())
        // the help tab then offers the discussion under way with the count
        HomeStart.tap(home, "Aide")
        val help = launch(HelpActivity::class.java, generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == HelpActivity::class.java.name })
        await(seen = { texts(help) }) { HomeStart.layOut(help); texts(help).takeIf { it.containsAll(listOf("Discussion en cours", "$count")) } }
    }
}
