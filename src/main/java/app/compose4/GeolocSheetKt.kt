/*
 * Shows a bottom-sheet panel that follows a technician's trip, driven by flows collected from
 * GeolocViewModel in GeolocPanel. The position type of the active work order picks the mode: START
 * or ON_MOVE shows EnRouteSheetContent, END shows ArrivedSheetContent, and anything else shows no
 * sheet. Child content reports back through callbacks that write panel state. The measured header
 * height sets the peek height, map touches turn off sheet swiping, and RouteMap can replace the
 * spoken ETA text. A non-null error code opens the feedback activity and is then cleared, so the
 * same code is not handled twice.
 */
package app.compose4

import accessibility.AccessibilityAnnouncement
import android.content.Intent
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import com.orange.care.dashboard.model.DashBoardGeoLocDestinationType
import com.orange.care.dashboard.model.DashBoardGeoLocWorkOrder
import com.orange.care.dashboard.model.DashBoardGeoLocWorkforceEmployeePositionType
import com.orange.care.dashboard.model.GeolocRequestType
import com.orange.care.dashboard.ui.DashboardGeoLocFeedbackActivity
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Drawable
import app.config4.UrlResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import analytics4.AnalyticsTracker
import androidx.compose.material3.minimumInteractiveComponentSize
import app.theme.LocalAppDrawable
import app.util5.DateUtils2
import app.util5.AppUtils
import util.StringUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Arrival view. It shows a title with the technician's given name, an arrival time parsed from the
 * destination geoDate, a fixed message, and an image that is hidden on landscape phones. The close
 * icon collapses the sheet through the scope owned by GeolocPanel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArrivedSheetContent(
    sheetState: BottomSheetScaffoldState,
    scope: CoroutineScope,
    geoLocWorkOrder: State<DashBoardGeoLocWorkOrder?>
) {
    // Keyed on Unit, so the event is sent once each time this content enters composition, not on
    // every recomposition. Leaving the arrived mode and coming back sends it again.
    LaunchedEffect(Unit) {
        AnalyticsTracker.trackEvent(
            "information",
            "GEOLOCALISATION_TECHNICIEN_TERMINEE_JOURJ",
            "geolocalisation_technicien",
            trackingId = if (UrlResolver.useSoshTheme) "xGZonI2v" else "CesaQMxd"
        )
    }
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .background(OB1Colors.screenBackground)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The given name is lowercased with Locale.ROOT before StringUtils.capitalize.
                // When StringUtils.isNotEmpty rejects the name, including when the work order or
                // employee is null, the generic "Le technicien" is used.
                val techName = if (StringUtils.isNotEmpty(geoLocWorkOrder.value?.workforceEmployee?.givenName)) {
                    geoLocWorkOrder.value?.workforceEmployee?.givenName?.lowercase(Locale.ROOT)
                        ?.let { StringUtils.capitalize(it) }
                } else {
                    "Le technicien"
                }
                val title = "$techName vient d’arriver à destination"

                OB1SubTitleBarLabel(
                    modifier = Modifier.weight(1f),
                    text = title,
                    color = OB1Colors.textColors.default
                )

                OB1Icon(
                    modifier = Modifier
                        .minimumInteractiveComponentSize()
                        .contentDescription("Fermer le panneau")
                        .clickable {
                            // partialExpand suspends, so it runs in the shared scope. The arrived
                            // sheet has a peek height of 0 dp in GeolocPanel, so partial expansion
                            // takes it off screen.
                            scope.launch { sheetState.bottomSheetState.partialExpand() }
                        },
                    size = OB1Dimens.size20,
                    icon = R.drawable.common_icon_close
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A missing geoDate becomes an empty string. SimpleDateFormat.parse throws
                // ParseException on it, so every pattern fails and the time shown is the current
                // one.
                val rawDate =
                    geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.destination?.geoDate ?: ""

                // The output pattern gives 24-hour time with a literal h, so 14:05 is shown as
                // "14h05".
                val sdf: DateFormat = SimpleDateFormat("HH'h'mm", Locale.FRENCH)

                // The first known pattern that parses the date wins; otherwise the current time is shown
                var parsedDate: Date? = null
                // Patterns are tried in list order with the device locale. Any exception,
                // including one from an invalid pattern, moves on to the next. parse(String) reads
                // only a leading portion, so a pattern that matches just the start of the text is
                // still accepted.
                for (format in DateUtils2.dateFormatPatterns) {
                    try {
                        val parser = SimpleDateFormat(format, Locale.getDefault())
                        parsedDate = parser.parse(rawDate) ?: Date()
                        break
                    } catch (e: Exception) {
                        e.message
                    }
                }
                val dateStr = sdf.format(parsedDate ?: Date())

                OB1OBodyBigLabel(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = OB1Dimens.padding18, bottom = OB1Dimens.padding10),
                    text = "Heure d’arrivée : $dateStr",
                    color = OB1Colors.textColors.default
                )
            }

            Spacer(modifier = Modifier.height(15.dp))
        }

        // This weighted column takes all the height left under the header, so the message block
        // stretches to fill the sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(OB1Colors.functionnalBackground)
                    .padding(15.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterVertically)
                        .background(OB1Colors.functionnalBackground)
                        .padding(15.dp)
                ) {
                    OB1OBodyBigLabel(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = OB1Dimens.padding30, vertical = OB1Dimens.padding10),
                        text = "Le technicien est arrivé : il travaille sur votre ligne.",
                        textAlign = TextAlign.Center
                    )
                    // The image is dropped only for phones in landscape. Tablets keep it in either
                    // orientation.
                    if (!isLandscapePhone()) {
                        Image(
                            painter = painterResource(LocalAppDrawable.current.geolocEndImage),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(vertical = OB1Dimens.padding15)
                                .align(Alignment.CenterHorizontally)
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(15.dp))
    }
}

/**
 * En-route view with a header, a chevron toggle, an ETA row, an optional map and a message chosen
 * by destination and request type. The header column's measured height goes up through
 * onFirstRowHeightCalculated. Touches on the map are reported through onMapDragStart and
 * onMapDragEnd.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EnRouteSheetContent(
    sheetState: BottomSheetScaffoldState,
    scope: CoroutineScope,
    onFirstRowHeightCalculated: (Dp) -> Unit,
    geoLocWorkOrder: State<DashBoardGeoLocWorkOrder?>,
    routePoints: State<List<LatLng>>,
    onMapDragStart: () -> Unit,
    onMapDragEnd: () -> Unit
) {
    // Keyed on the settled sheet value, so the tracking lambda is built and called each time the
    // sheet comes to rest at Expanded.
    LaunchedEffect(sheetState.bottomSheetState.currentValue) {
        if (sheetState.bottomSheetState.currentValue == SheetValue.Expanded) {
            TrackingPageEventLambda(sheetState, geoLocWorkOrder)()
        }
    }

    // The chevron points down while expanded, meaning a tap collapses the sheet, and up otherwise.
    val chevronIcon = if (sheetState.bottomSheetState.currentValue == SheetValue.Expanded) {
        OB1Drawable.iconChevronDown
    } else {
        OB1Drawable.iconChevronUp
    }

    val density = LocalDensity.current
    // Holds an accessibility text pushed by RouteMap through onContentDescriptionChanged. While it
    // is empty, the ETA label describes itself with its visible text.
    val etaContentDescription = remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .background(OB1Colors.screenBackground)
    ) {
        // Runs after every layout of the header column and converts pixels to dp with the current
        // density. For example, 150 px at density 2.5 reports 60 dp, which GeolocPanel turns into
        // a 90 dp peek height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    onFirstRowHeightCalculated(with(density) { coordinates.size.height.toDp() })
                }
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val techName = if (StringUtils.isNotEmpty(geoLocWorkOrder.value?.workforceEmployee?.givenName)) {
                    geoLocWorkOrder.value?.workforceEmployee?.givenName?.lowercase(Locale.ROOT)
                        ?.let { StringUtils.capitalize(it) }
                } else {
                    "Le technicien"
                }

                OB1SubTitleBarLabel(
                    modifier = Modifier.weight(1f),
                    text = "$techName est en route pour votre intervention Fibre",
                    color = OB1Colors.textColors.default
                )

                OB1Icon(
                    modifier = Modifier
                        .minimumInteractiveComponentSize()
                        .contentDescription(
                            if (sheetState.bottomSheetState.currentValue == SheetValue.Expanded) {
                                "Replier le panneau"
                            } else {
                                "Déplier le panneau"
                            }
                        )
                        .clickable {
                            // The same icon toggles both ways. The check reads the settled value
                            // at tap time, so a tap during an animation acts on the state the
                            // sheet is leaving.
                            scope.launch {
                                if (sheetState.bottomSheetState.currentValue == SheetValue.Expanded) {
                                    sheetState.bottomSheetState.partialExpand()
                                } else {
                                    sheetState.bottomSheetState.expand()
                                }
                            }
                        },
                    size = OB1Dimens.size20,
                    icon = chevronIcon
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = OB1Dimens.padding18),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only INTERVENTION_WITHOUT_CUSTOMER gets the technical-room label. Every other
                // type, and a null travel, gets the estimated-arrival label.
                val hourLabel = when (geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.destinationType) {
                    DashBoardGeoLocDestinationType.INTERVENTION_WITHOUT_CUSTOMER -> "Heure d’arrivée au local technique"
                    else -> "Heure d’arrivée estimée"
                }
                val estimatedTimeOfArrival =
                    geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.estimatedTimeOfArrival

                // When the ETA is null or empty the row renders nothing, but the header still
                // keeps its top padding.
                if (StringUtils.isNotEmpty(estimatedTimeOfArrival)) {
                    // remember is keyed on the label and the ETA, so a new ETA rebuilds the
                    // fallback text. derivedStateOf re-reads etaContentDescription, so a non-empty
                    // text from the map takes over without a new ETA.
                    val etaDescription = remember(hourLabel, estimatedTimeOfArrival) {
                        derivedStateOf {
                            etaContentDescription.value.ifEmpty {
                                "$hourLabel : ${DateUtils2.formatTimeWithH(estimatedTimeOfArrival)}"
                            }
                        }
                    }
                    OB1OBodyBigLabel(
                        modifier = Modifier
                            .contentDescription(etaDescription.value)
                            .weight(1f),
                        text = "$hourLabel : ${DateUtils2.formatTimeWithH(estimatedTimeOfArrival)}",
                        color = OB1Colors.textColors.default
                    )
                }
            }

            // This spacer sits inside the measured column, so its 24 dp is part of the height
            // reported for the peek height, except on landscape phones.
            if (!isLandscapePhone()) {
                Spacer(modifier = Modifier.height(OB1Dimens.size24))
            }
        }

        // Applied only to the leading sentence of each message. The rest of the sentence keeps the
        // label's own style.
        val highlightStyle = SpanStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Default
        )

        // Branches are checked in order. The two SAV combinations come first, so a SAV trip gets
        // its own text instead of the generic text for its destination type further down. An
        // unmatched or null destination type yields an empty string.
        val infoMessage = when {
            geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.destinationType ==
                DashBoardGeoLocDestinationType.INTERVENTION_WITH_CUSTOMER &&
                geoLocWorkOrder.value?.requestType == GeolocRequestType.SAV -> buildAnnotatedString {
                withStyle(highlightStyle) {
                    append("Le technicien sera bientôt là, votre présence est indispensable.")
                }
                append(" Avant d’arriver, il pourrait avoir besoin de passer par le local technique pour des vérifications. Pensez à brancher la Elbedex dès maintenant !")
            }

            geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.destinationType ==
                DashBoardGeoLocDestinationType.INTERVENTION_WITHOUT_CUSTOMER &&
                geoLocWorkOrder.value?.requestType == GeolocRequestType.SAV -> buildAnnotatedString {
                withStyle(highlightStyle) {
                    append("Notre technicien sera bientôt là. Inutile de vous déranger, tout se passe à l'extérieur.")
                }
                append(" Pensez juste à laisser la Elbedex allumée.")
            }

            geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.destinationType ==
                DashBoardGeoLocDestinationType.CUSTOMER_APPOINTMENT -> buildAnnotatedString {
                withStyle(highlightStyle) {
                    append("Le technicien arrive bientôt chez vous. ")
                }
                append("Si besoin, il pourrait passer juste avant par le local technique à proximité de votre adresse.")
            }

            geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.destinationType ==
                DashBoardGeoLocDestinationType.INTERVENTION_WITH_CUSTOMER -> buildAnnotatedString {
                withStyle(highlightStyle) {
                    append("Votre présence à domicile est indispensable !")
                }
                append("\nBranchez dès maintenant votre Elbedex, pour que le technicien puisse activer la Fibre depuis le local technique à proximité de votre adresse.\nIl vous appellera à la fin de l’intervention pour vérifier le bon fonctionnement de votre ligne Fibre.")
            }

            geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.destinationType ==
                DashBoardGeoLocDestinationType.INTERVENTION_WITHOUT_CUSTOMER -> buildAnnotatedString {
                withStyle(highlightStyle) {
                    append("Le technicien est en route pour activer la fibre depuis le local technique.")
                }
                append(" Dès l’activation réalisée, nous vous préviendrons par SMS, vous pourrez alors brancher votre Elbedex !")
            }

            else -> buildAnnotatedString { }
        }

        if (!isLandscapePhone()) {
            // The map is composed only outside landscape phones and takes the weight left between
            // the header and the message.
            RouteMap(
                modifier = Modifier
                    .weight(1f)
                    .pointerInput(Unit) {
                        // Observes touches on the map so the sheet does not swipe while the map is dragged
                        awaitEachGesture {
                            // The Initial pass sees the press before the map handles it, and
                            // requireUnconsumed = false accepts it even if something consumed it.
                            // Nothing is consumed here, so the map still pans and zooms.
                            awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                            onMapDragStart()
                            // The loop keeps going while any pointer is down. In a two-finger
                            // pinch, the drag lasts until the last finger lifts.
                            do {
                                val event = awaitPointerEvent(PointerEventPass.Initial)
                            } while (event.changes.any { it.pressed })
                            // Reached only after every pointer is up. This turns sheet swiping
                            // back on in GeolocPanel.
                            onMapDragEnd()
                        }
                    },
                geoLocWorkOrder = geoLocWorkOrder,
                routePoints = routePoints,
                onContentDescriptionChanged = { etaContentDescription.value = it }
            )
        }

        OB1OBodyBigLabel(
            modifier = Modifier.padding(top = OB1Dimens.size23, bottom = OB1Dimens.padding20),
            text = infoMessage,
            color = OB1Colors.textColors.default
        )
    }
}

/**
 * Owns the sheet state, the coroutine scope and the flags shared with the content. Effects keep
 * the sheet position in step with the trip state. A Box holds the dim overlay and a
 * BottomSheetScaffold with no body content, so only the sheet itself is drawn.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GeolocPanel(
    geolocVM: GeolocViewModel,
    onPeekHeightChanged: (Dp) -> Unit
) {
    val context = LocalContext.current

    val sheetState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(initialValue = SheetValue.PartiallyExpanded)
    )

    val scope = rememberCoroutineScope()

    // Starts at 0 dp. EnRouteSheetContent writes it after layout, and it is reset to 0 dp whenever
    // there is no trip state.
    val firstRowHeight = remember { mutableStateOf(0.dp) }
    val geoLocWorkOrder = geolocVM.activeWorkOrder.collectAsState()
    val routePoints = geolocVM.routePointsFlow.collectAsState()
    val isMapDragging = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // A null work order, employee or travel leaves both flags false, which hides the sheet.
    val isOnTheWay = geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.positionType ==
        DashBoardGeoLocWorkforceEmployeePositionType.ON_MOVE ||
        geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.positionType ==
        DashBoardGeoLocWorkforceEmployeePositionType.START
    val hasArrived = geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.positionType ==
        DashBoardGeoLocWorkforceEmployeePositionType.END

    val feedbackCode = geolocVM.errorCode.collectAsState()

    // Keyed only on the height, so the caller hears about changes in the measured header while the
    // trip is in progress. Changes made in other modes are not forwarded.
    LaunchedEffect(firstRowHeight.value) {
        if (isOnTheWay) {
            onPeekHeightChanged(firstRowHeight.value)
        }
    }

    // Each time the trip becomes in progress, the sheet is pushed back to its peek position.
    LaunchedEffect(isOnTheWay, sheetState.bottomSheetState) {
        if (isOnTheWay) {
            scope.launch { sheetState.bottomSheetState.partialExpand() }
        }
    }

    // This also runs on first composition. With hasArrived false it partially expands the sheet,
    // and on arrival it expands fully to show the arrival view.
    LaunchedEffect(hasArrived) {
        scope.launch {
            if (hasArrived) sheetState.bottomSheetState.expand() else sheetState.bottomSheetState.partialExpand()
        }
    }

    // The effect keyed on Unit runs once while this branch is composed. Setting errorCode to null
    // drops the branch, so a later non-null code enters composition fresh and is handled again.
    if (feedbackCode.value != null) {
        LaunchedEffect(Unit) {
            val code = feedbackCode.value
            val intent = Intent(context, DashboardGeoLocFeedbackActivity::class.java)
            // The code travels to the feedback activity under the extra key "ERROR_CODE".
            intent.putExtra("ERROR_CODE", code)
            context.startActivity(intent)
            geolocVM.errorCode.value = null
        }
    }

    Box(modifier = Modifier.fillMaxWidth()) {
        // With no trip state, no sheet is composed. The reset means a later trip starts from a 0
        // dp header height until it is measured.
        if (!isOnTheWay && !hasArrived) {
            firstRowHeight.value = 0.dp
        } else {
            val bottomSheetState = sheetState.bottomSheetState
            // Checking targetValue as well switches the announcement and overlay as soon as an
            // expand animation starts, not only once it settles.
            if (bottomSheetState.currentValue != SheetValue.Expanded &&
                bottomSheetState.targetValue != SheetValue.Expanded
            ) {
                AccessibilityAnnouncement("Panneau fermé")
            } else {
                // An 80% black overlay fills the Box behind the expanded sheet.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(Color.Black.copy(alpha = 0.8f))
                )
                AccessibilityAnnouncement("Panneau ouvert, affichant le suivi du technicien en temps réel")
            }

            Column {
                if (bottomSheetState.currentValue == SheetValue.Expanded ||
                    bottomSheetState.targetValue == SheetValue.Expanded
                ) {
                    // Leaves a 64 dp strip above the sheet whenever it is expanded or expanding.
                    Spacer(modifier = Modifier.height(64.dp))
                }

                // On the way, a landscape phone uses a fixed 27 dp. Otherwise the measured header
                // plus 30 dp is used, so 60 dp gives 90 dp. Arrived uses 0 dp, so partial
                // expansion hides the sheet.
                val peekHeight = if (isOnTheWay) {
                    if (isLandscapePhone()) 27.dp else firstRowHeight.value + 30.dp
                } else {
                    0.dp
                }

                BottomSheetScaffold(
                    sheetContent = {
                        if (isOnTheWay) {
                            EnRouteSheetContent(
                                sheetState = sheetState,
                                scope = scope,
                                onFirstRowHeightCalculated = { firstRowHeight.value = it },
                                geoLocWorkOrder = geoLocWorkOrder,
                                routePoints = routePoints,
                                onMapDragStart = { isMapDragging.value = true },
                                onMapDragEnd = { isMapDragging.value = false }
                            )
                        } else {
                            ArrivedSheetContent(
                                sheetState = sheetState,
                                scope = scope,
                                geoLocWorkOrder = geoLocWorkOrder
                            )
                        }
                    },
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .wrapContentHeight()
                        .focusable()
                        .contentDescription("Panneau de géolocalisation"),
                    scaffoldState = sheetState,
                    sheetPeekHeight = peekHeight,
                    sheetShape = RoundedCornerShape(if (UrlResolver.useSoshTheme) 3.dp else 0.dp),
                    sheetContainerColor = OB1Colors.screenBackground,
                    sheetTonalElevation = 200.dp,
                    sheetShadowElevation = 20.dp,
                    sheetDragHandle = {
                        if (isOnTheWay) {
                            // The handle is shown only on the en-route sheet. The arrived sheet
                            // has none.
                            BottomSheetDefaults.DragHandle()
                        }
                    },
                    sheetSwipeEnabled = !isMapDragging.value && isOnTheWay,
                    containerColor = Color.Transparent,
                    content = { }
                )
            }
        }

        // When the sheet settles at Expanded, focus moves to the scaffold. requestFocus throws
        // IllegalStateException if the requester is not attached, for example when no scaffold is
        // composed, and that exception is ignored.
        LaunchedEffect(sheetState.bottomSheetState.currentValue) {
            if (sheetState.bottomSheetState.currentValue == SheetValue.Expanded) {
                try {
                    focusRequester.requestFocus()
                } catch (e: IllegalStateException) {
                }
            }
        }
    }
}

/**
 * Draws the map only when all four coordinates of the technician and the destination are present;
 * otherwise it composes nothing. geoCodeY is passed as latitude and geoCodeX as longitude.
 */
@Composable
fun RouteMap(
    modifier: Modifier,
    geoLocWorkOrder: State<DashBoardGeoLocWorkOrder?>,
    routePoints: State<List<LatLng>>,
    onContentDescriptionChanged: (String) -> Unit
) {
    val techYRaw = geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.position?.geoCodeY
    val techXRaw = geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.position?.geoCodeX

    val destYRaw = geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.destination?.geoCodeY
    val destXRaw = geoLocWorkOrder.value?.workforceEmployee?.workforceEmployeeTravel?.destination?.geoCodeX

    // Set by onMapLoaded. Bounds-based camera updates need the map to have a size, so the fit
    // animation waits for this flag.
    val isLoaded = remember { mutableStateOf(false) }
    val context = LocalContext.current

    if (techYRaw != null && techXRaw != null && destYRaw != null && destXRaw != null) {
        val startPoint = toLatLng(techYRaw, techXRaw)
        val endPoint = toLatLng(destYRaw, destXRaw)

        // The first position is centred on the technician at zoom 12. Being remembered, it is not
        // reset when later positions arrive; the bounds animation moves the camera instead.
        val cameraPositionState = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(startPoint, 12f)
        }

        // Covers both points. When the technician is at the destination, the bounds shrink to a
        // single point.
        val bounds = LatLngBounds.Builder()
            .include(startPoint)
            .include(endPoint)
            .build()

        if (isLoaded.value) {
            // LatLngBounds compares by value, so the camera re-fits with 100 px padding only when
            // a coordinate actually changes.
            LaunchedEffect(bounds) {
                cameraPositionState.animate(CameraUpdateFactory.newLatLngBounds(bounds, 100))
            }
        }

        val mapProperties = MapProperties(
            mapType = MapType.NORMAL
        )

        GoogleMap(
            modifier = modifier
                .fillMaxWidth(),
            cameraPositionState = cameraPositionState,
            contentDescription = "Carte Google affichant la position du technicien en temps réel",
            properties = mapProperties,
            uiSettings = MapUiSettings(
                scrollGesturesEnabled = true,
                zoomControlsEnabled = true,
                zoomGesturesEnabled = true
            ),
            onMapLoaded = {
                isLoaded.value = true
            }
        ) {
            // The technician and home pins, the route line and the distance label.
            TechnicianRouteContent(startPoint, endPoint, onContentDescriptionChanged, routePoints, context)()
        }
    }
}

/**
 * A value that does not parse becomes 0.0 on its own, so ("48.85", "abc") gives LatLng(48.85,
 * 0.0).
 */
fun toLatLng(latitude: String, longitude: String): LatLng {
    return LatLng(latitude.toDoubleOrNull() ?: 0.0, longitude.toDoubleOrNull() ?: 0.0)
}

@Composable
fun isLandscapePhone(): Boolean {
    val configuration = LocalConfiguration.current
    return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        !AppUtils.isTablet(LocalContext.current)
    } else {
        false
    }
}
