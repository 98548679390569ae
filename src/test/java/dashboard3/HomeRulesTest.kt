package dashboard3

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.isVisible
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.net2.ApiUtils
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.DashboardGeoLocFeedbackActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.dashboard.ui.UpdateApplicationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules the home screens rest on: which pushes a contract's page shows, the optional update, tracking unavailable. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {

    @Test
    fun aContractsPageShowsItsAlertsFirstAndNoOtherContractsPush() {
        val dashboard = ApiUtils.json.decodeFromString(Dashboard.serializer(), """{"pushes": [
            {"type": "info", "cid": "c-1", "title": "Info c-1"}, {"type": "alert", "cid": "c-2", "title": "Alerte c-2"},
            {"type": "info", "title": "Info pour tous"}, {"type": "alert", "cid": "c-1", "title": "Alerte c-1"}],
            "contracts": [{"cid": "c-1", "brand": "Sosh", "offer": {"type": "mobile", "name": "Forfait"}, "lastBill": null,
            "pushes": [{"type": "commercial", "content": ["Offre Fibre"], "urlLabel": "Voir"}]}]}""")
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        page.setContent { renderDashboard(dashboard, "c-1"); renderPushes(dashboard.contracts!![0].pushes) }
        assertEquals(listOf("Alerte c-1", "Info c-1", "Info pour tous", "Offre Fibre", "Voir"), texts(page).filter { "Offre" in it || "Voir" in it || "c-1" in it || "tous" in it || "c-2" in it })
    }

    @Test
    fun aVisitorGetsTheSignInHome() {
        // nobody signed in: no contract cards, the visitor's home with its sign-in card and menu
        val home = launch(DashboardActivity::class.java, HomeStart.home())
        assertTrue(texts(home).containsAll(listOf("Bienvenue", "S'identifier", "Suivre vos commandes")))
    }

    @Test
    fun aDeprecatedVersionOffersTheUpdateForLater() {
        HomeStart.remoteStatus("""{"status":"DEPRECATED","title":"Nouvelle version","buttonClose":"Plus tard"}""")
        val update = launch(UpdateApplicationActivity::class.java, (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).updateApplication(app))
        assertEquals("Plus tard", update.binding.btnLater.text.toString())
        update.binding.btnLater.performClick()
        assertTrue(update.isFinishing && RemoteConfig.updatePostponed && update.binding.btnLater.isVisible)
    }

    @Test
    fun trackingThatFailsOtherwiseThanFinishedSaysItIsUnavailable() {
        val feedback = launch(DashboardGeoLocFeedbackActivity::class.java, Intent(app, DashboardGeoLocFeedbackActivity::class.java).putExtra("ERROR_CODE", 500))
        assertEquals(listOf("Arrivée du technicien", "Suivi du technicien indisponible", "Aucune géolocalisation du technicien n'est actuellement disponible."), texts(feedback))
    }
}
