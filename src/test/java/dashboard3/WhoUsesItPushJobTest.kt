package dashboard3

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.net2.ApiUtils
import com.orange.care.dashboard.model.DashboardPush
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.family.ui.member.FamilyAssociateMemberContractActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home's "who uses it" push (WhoUsesItAction): without a link, a tap opens the associate-member screen of its contract. */
@RunWith(RobolectricTestRunner::class)
class WhoUsesItPushJobTest {

    @Test
    fun aWhoUsesItPushWithoutLinkOpensTheAssociateMemberScreenOfItsContract() {
        val push = ApiUtils.json.decodeFromString(DashboardPush.serializer(),
            """{"type": "who-uses-it", "cid": "c-1", "title": "Qui utilise la ligne ?"}""")
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        page.setContent { renderPush(push) }

        HomeStart.click(page, "Qui utilise la ligne ?")

        val opened = shadowOf(page).nextStartedActivity
        assertEquals(FamilyAssociateMemberContractActivity::class.java.name, opened.component!!.className)
        assertEquals("c-1", opened.getStringExtra("KEY_CID"))
    }
}
