package app.compose4

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.MapView
import com.orange.care.dashboard.model.DashBoardGeoLocWorkOrder
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Technician tracking: the route map (maps-compose) of the seeded work order, drawn only with both positions. */
@RunWith(RobolectricTestRunner::class)
class RouteMapTest {
    private val seed = File("stubs/backend/seed/u1/geoloc/wo-1.json").readText()

    private fun mapsShownFor(json: String): Int {
        val order = Json.decodeFromString<DashBoardGeoLocWorkOrder>(json)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { RouteMap(Modifier, mutableStateOf(order), mutableStateOf(emptyList())) {} }
        shadowOf(Looper.getMainLooper()).idle()
        return maps(activity.window.decorView).size
    }

    private fun maps(view: View): List<MapView> = when (view) {
        is MapView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { maps(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun bothPositionsShowTheMap() = assertEquals(1, mapsShownFor(seed))

    @Test
    fun noDestinationShowsNoMap() =
        assertEquals(0, mapsShownFor(seed.replace(Regex("\"destination\": \\{[^}]*\\}"), "\"destination\": null")))
}
