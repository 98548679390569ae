package elbedex.panel

import android.content.Intent
import app.util5.getBoolean2
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.equipment.ui.frommylivebox.FromMyLiveboxPersoPanelActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The personal panel after the box's own page: the box link from that page flags it, its continue button clears the flag. */
@RunWith(RobolectricTestRunner::class)
class FromMyLiveboxPanelJobTest {

    @After
    fun stop() = HomeStart.close()

    @Test
    fun continueClearsTheFlagOfTheBoxLink() {
        val flag = "pref_display_from_my_elbedex_personal_panel"
        LinkCatalog.getInAppIntent(HomeStart.app, "elbedex/c-box-1?referer=maElbedex")
        assertTrue(HomeStart.app.getBoolean2(flag, false))
        val panel = HomeStart.launch(FromMyLiveboxPersoPanelActivity::class.java, Intent(HomeStart.app, FromMyLiveboxPersoPanelActivity::class.java))
        HomeStart.tap(panel, "Continuer")
        assertFalse(HomeStart.app.getBoolean2(flag, true))
        assertTrue(panel.isFinishing)
    }
}
