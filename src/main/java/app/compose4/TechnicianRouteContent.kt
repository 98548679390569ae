/*
 * Draws the technician's route on a map: a moving-pin marker at the start position, a home-pin
 * marker at the end position and a polyline through routePoints. Each composition measures the
 * straight-line distance between the two positions, formats it into a label, hands the label to
 * onLabelChanged and shows it as the technician marker's snippet. The polyline points play no part
 * in the distance.
 */
package app.compose4

import android.content.Context
import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.MarkerState
import com.orange.mysosh.R
import app.jobs.JobTagFormatter
import kotlin.math.ceil
import app.util5.AppUtils

class TechnicianRouteContent(
    startPosition: LatLng,
    endPosition: LatLng,
    onLabelChanged: (String) -> Unit,
    routePoints: State<List<LatLng>>,
    context: Context
) {
    private val startPosition = startPosition
    private val endPosition = endPosition
    private val onLabelChanged = onLabelChanged
    private val routePoints = routePoints
    private val context = context

    @Composable
    operator fun invoke() {
        // Icons are resolved from theme attributes and turned into bitmaps once, then reused
        // across recompositions; the !! throws if getDrawable returns null.
        val technicianIcon = remember {
            val drawable = ContextCompat.getDrawable(context, AppUtils.getThemeResourceId(context, R.attr.icon_pin_moving))!!
            BitmapDescriptorFactory.fromBitmap(drawable.toBitmap())
        }!!
        val homeIcon = remember {
            val drawable = ContextCompat.getDrawable(context, AppUtils.getThemeResourceId(context, R.attr.icon_pin_home))!!
            BitmapDescriptorFactory.fromBitmap(drawable.toBitmap())
        }!!

        val currentLocation = startPosition
        val currentHomeLocation = endPosition

        // These Location objects exist only to call distanceTo, which returns metres as a Float.
        val resultStartLocation = Location("startPoint")
        resultStartLocation.latitude = currentLocation.latitude
        resultStartLocation.longitude = currentLocation.longitude

        val resultEndLocation = Location("endPoint")
        resultEndLocation.latitude = currentHomeLocation.latitude
        resultEndLocation.longitude = currentHomeLocation.longitude
        val distance = resultStartLocation.distanceTo(resultEndLocation)

        // Above 1000 m the distance is shown in kilometres; both are rounded up.
        var distanceInt: Int
        var measurementUnit: String
        // Strictly greater: 1000.0 m gives 1000 and " m", 1000.4 m becomes 1.0004 and rounds up to
        // 2 km, and 999.2 m rounds up to 1000 m.
        if (distance > 1000) {
            distanceInt = ceil((distance / 1000)).toInt()
            measurementUnit = " km"
        } else {
            distanceInt = ceil(distance).toInt()
            measurementUnit = " m"
        }

        val techniciansDistanceFromHome = JobTagFormatter.joinIntAndString(distanceInt, measurementUnit)

        val toTechnicianLabel = "actuellement à $techniciansDistanceFromHome"
        // Sent out before the markers are drawn; the same text becomes the start marker's snippet.
        onLabelChanged(toTechnicianLabel)

        Marker(
            state = MarkerState(position = currentLocation),
            icon = technicianIcon,
            snippet = toTechnicianLabel,
            title = "Position du technicien :"
        )

        Marker(
            state = MarkerState(position = currentHomeLocation),
            icon = homeIcon,
            title = "Votre adresse",
        )
        // Reading routePoints.value here subscribes this composable to the state, so a new point
        // list triggers recomposition.
        Polyline(
            points = routePoints.value
        )
    }
}
