package com.orange.care.notification

import android.app.Activity
import backend.Backend
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.notification.ui.NotifCenterActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Camille reads her notifications from the home's Notifications tab, filters them and opens one. */
@RunWith(RobolectricTestRunner::class)
class NotifCenterJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }

    private fun next(from: Activity, cls: Class<*>) = generateSequence { shadowOf(from).nextStartedActivity }.first { it.component?.className == cls.name }

    @Test
    fun notificationsTabListsTheNotificationsAndATapOpensItsScreen() {
        val home = launch(DashboardActivity::class.java, HomeStart.home())
        HomeStart.tap(home, "Notifications")
        val centre = launch(NotifCenterActivity::class.java, next(home, NotifCenterActivity::class.java))
        shows(centre, "Votre facture de décembre est disponible", "Vous avez consommé 80 % de votre forfait")
        // the unread filter leaves out the notification already read
        HomeStart.tap(centre, "Non lues")
        await(seen = { texts(centre) }) { texts(centre).takeIf { "Vous avez consommé 80 % de votre forfait" !in it && "Votre facture de décembre est disponible" in it } }
        HomeStart.tap(centre, "Votre facture de décembre est disponible")
        assertEquals("c-mob-1", next(centre, BillHomeActivity::class.java).getStringExtra("ContractIdKey"))
    }

    @Test
    fun aNotificationLinkOpensItsScreenAtOnce() {
        // notifications/detail (the link a push carries): the named notification's own link is opened, not the list
        val detail = launch(NotifCenterActivity::class.java, LinkCatalog.getInAppIntent(app, "/notifications/detail?code=n-facture&cid=c-mob-1")!!)
        await { generateSequence { shadowOf(detail).nextStartedActivity }.firstOrNull { it.component?.className == BillHomeActivity::class.java.name } }
    }

    @Test
    fun aFailedLoadShowsTheListsError() {
        backend.stop()
        shows(launch(NotifCenterActivity::class.java, LinkCatalog.getInAppIntent(app, "/notifications")!!), app.getString(R.string.generic_error_title))
    }
}
