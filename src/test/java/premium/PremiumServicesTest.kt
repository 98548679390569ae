package premium

import android.view.View
import app.config4.UrlResolver
import backend.Backend
import com.orange.care.account.ui.premium.PremiumAssistanceConditionsActivity
import com.orange.care.account.ui.premium.PremiumConditionsActivity
import com.orange.care.account.ui.premium.PremiumServicesActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The premium services' rule (PremiumServicesObserver): the Sosh theme sends every account to its account screen
 * (ProfileJobsTest); outside it, a premium account (Camille's identification says so) sees its services, whose links
 * open the two conditions screens.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumServicesTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }

    @After
    fun stop() { UrlResolver.useSoshTheme = true; backend.stop() }

    @Test
    fun premiumAccountOutsideTheSoshThemeSeesItsServicesAndTheirConditions() {
        UrlResolver.useSoshTheme = false
        val services = HomeStart.launch(PremiumServicesActivity::class.java, LinkCatalog.getInAppIntent(HomeStart.app, "boutique-p")!!)
        await(seen = { texts(services) }) { texts(services).takeIf { "Vos services premium" in it } }
        assertFalse(services.isFinishing)
        for ((link, conditions) in listOf(R.id.premium_services_priority_link_btn to PremiumAssistanceConditionsActivity::class.java,
                R.id.premium_services_conditions_access_link to PremiumConditionsActivity::class.java)) {
            services.findViewById<View>(link).performClick()
            val intent = shadowOf(services).nextStartedActivity
            assertEquals(conditions.name, intent.component!!.className)
            HomeStart.launch(conditions, intent)
        }
    }
}
