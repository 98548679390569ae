package dashboard3

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.net2.ApiUtils
import app.util5.ContractIds
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.dashboard.model.DashboardPush
import com.orange.mysosh.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home's megapush: the item of AuthenticationPushFunction shows the push's texts, and its button opens the push's link. */
@RunWith(RobolectricTestRunner::class)
class MegaPushJobTest {

    @Test
    fun aMegapushShowsItsTextsAndItsButtonOpensItsLink() {
        val push = ApiUtils.json.decodeFromString(DashboardPush.serializer(),
            """{"type": "megapush", "cid": "c-mob-1", "title": "[bold]Nouveau[/bold] forfait", "content": ["Plus de data[retour]chaque mois", "DAS 0,5 W/kg"],
               "urlLabel": "J'en profite", "link": {"inApp": "facture/c-mob-1"}}""")
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        page.setContent { renderPush(push) }
        shadowOf(Looper.getMainLooper()).idle()

        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        assertEquals("Nouveau forfait", text(R.id.common_item_megapush_tv_title)) // the BB code as HTML
        assertEquals("Plus de data\nchaque mois", text(R.id.common_item_megapush_tv_label))
        assertEquals("DAS 0,5 W/kg", text(R.id.common_item_megapush_tv_das)) // the second text as it stands
        val button = page.findViewById<Button>(R.id.common_item_megapush_bt_action)
        assertEquals("J'en profite", button.text.toString())

        button.performClick()
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(BillHomeActivity::class.java.name, opened.component!!.className)
        assertEquals("c-mob-1", ContractIds.getContractIdFromIntent(opened))
    }
}
