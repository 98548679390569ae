package com.orange.care.core.ui.premium

import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 7 (F03): the premium assistance programme, opened by its in-app link, and its legal mentions. */
@RunWith(RobolectricTestRunner::class)
class PremiumJobsTest {
    @Test
    fun premiumLinkShowsTheProgrammeAndItsLegalMentions() {
        val discover = HomeStart.launch(PremiumDiscoverActivity::class.java, LinkCatalog.getInAppIntent(HomeStart.app, "premium")!!)
        assertTrue(texts(discover).toString(), texts(discover).containsAll(listOf("Découvrir l'assistance premium", "Un conseiller dédié", "Un mobile de prêt en cas de panne.")))
        HomeStart.tap(discover, "Mentions légales")
        val legal = shadowOf(discover).nextStartedActivity
        assertEquals(PremiumLegalMentionsActivity::class.java.name, legal.component!!.className)
        assertTrue(texts(HomeStart.launch(PremiumLegalMentionsActivity::class.java, legal)).contains("Mentions légales"))
    }
}
