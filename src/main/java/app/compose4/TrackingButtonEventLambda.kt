/*
 * Opens or collapses the bottom sheet of a BottomSheetScaffoldState and reports each toggle
 * through AnalyticsTracker.trackEvent. invoke reads the sheet's current value first to choose a
 * direction, then moves the sheet, then builds the event's string arguments from the work order's
 * destination type and request type. Because invoke suspends while the sheet moves, it must be
 * called from a coroutine. workOrderState is read only after the move returns, so a work order
 * changed during the animation is the one reported.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.compose4

import androidx.compose.runtime.MutableState
import com.orange.care.dashboard.model.DashBoardGeoLocDestinationType
import com.orange.care.dashboard.model.DashBoardGeoLocWorkOrder
import com.orange.care.dashboard.model.GeolocRequestType
import analytics4.AnalyticsTracker
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue

/**
 * workOrderState may hold null. Every lookup below uses safe calls, so a null work order, employee
 * or travel gives a null destination type and falls into the null branch.
 */
class TrackingButtonEventLambda(private val bottomSheetHolder: BottomSheetScaffoldState, val workOrderState:MutableState<DashBoardGeoLocWorkOrder?>) {
    suspend operator fun invoke() {
        // Any value other than Expanded, including PartiallyExpanded or Hidden, takes the opening
        // path. Only Expanded takes the closing path.
        if (bottomSheetHolder.bottomSheetState.currentValue != SheetValue.Expanded) {
            // Suspends until expand returns; the event below is sent only after that.
            bottomSheetHolder.bottomSheetState.expand()
            // The same destination-to-label mapping is written out three times, for the second,
            // fourth and fifth arguments, so all three carry one label. For example,
            // INTERVENTION_WITHOUT_CUSTOMER with requestType SAV gives
            // "geolocalisation_technicien_sav_sans_presence" in each. Editing only one copy would
            // make them differ.
            AnalyticsTracker.trackEvent(496,when(workOrderState.value?.workforceEmployee?.workforceEmployeeTravel?.destinationType){
                // A missing destination type and CUSTOMER_APPOINTMENT share the same label.
                null -> "GEOLOCALISATION_TECHNICIEN_CREATION_PRISE"
                DashBoardGeoLocDestinationType.CUSTOMER_APPOINTMENT -> "GEOLOCALISATION_TECHNICIEN_CREATION_PRISE"
                DashBoardGeoLocDestinationType.INTERVENTION_WITH_CUSTOMER -> {
                    // Only GeolocRequestType.SAV picks the lowercase label. Any other request
                    // type, including null, gets the uppercase PLP label.
                    when ((workOrderState.value as DashBoardGeoLocWorkOrder?)?.requestType){
                        GeolocRequestType.SAV -> "geolocalisation_technicien_sav_avec_presence"
                        else ->"GEOLOCALISATION_TECHNICIEN_PLP_AVEC_PRESENCE"
                    }
                }
                // Each when is used as an expression over null and the three listed destination
                // types. It compiles only while those cover every constant of
                // DashBoardGeoLocDestinationType, so a new constant needs a branch in every copy.
                DashBoardGeoLocDestinationType.INTERVENTION_WITHOUT_CUSTOMER -> {
                    when ((workOrderState.value as DashBoardGeoLocWorkOrder?)?.requestType){
                        GeolocRequestType.SAV -> "geolocalisation_technicien_sav_sans_presence"
                        else -> "GEOLOCALISATION_TECHNICIEN_PLP_SANS_PRESENCE"
                    }
                }
           }, "ouvrir",when(workOrderState.value?.workforceEmployee?.workforceEmployeeTravel?.destinationType){
                null -> "GEOLOCALISATION_TECHNICIEN_CREATION_PRISE"
                DashBoardGeoLocDestinationType.CUSTOMER_APPOINTMENT -> "GEOLOCALISATION_TECHNICIEN_CREATION_PRISE"
                DashBoardGeoLocDestinationType.INTERVENTION_WITH_CUSTOMER -> {
                    when ((workOrderState.value as DashBoardGeoLocWorkOrder?)?.requestType){
                        GeolocRequestType.SAV -> "geolocalisation_technicien_sav_avec_presence"
                        else ->"GEOLOCALISATION_TECHNICIEN_PLP_AVEC_PRESENCE"
                    }
                }
                DashBoardGeoLocDestinationType.INTERVENTION_WITHOUT_CUSTOMER -> {
                    when ((workOrderState.value as DashBoardGeoLocWorkOrder?)?.requestType){
                        GeolocRequestType.SAV -> "geolocalisation_technicien_sav_sans_presence"
                        else -> "GEOLOCALISATION_TECHNICIEN_PLP_SANS_PRESENCE"
                    }
                }
           },when(workOrderState.value?.workforceEmployee?.workforceEmployeeTravel?.destinationType){
                null -> "GEOLOCALISATION_TECHNICIEN_CREATION_PRISE"
                DashBoardGeoLocDestinationType.CUSTOMER_APPOINTMENT -> "GEOLOCALISATION_TECHNICIEN_CREATION_PRISE"
                DashBoardGeoLocDestinationType.INTERVENTION_WITH_CUSTOMER -> {
                    when ((workOrderState.value as DashBoardGeoLocWorkOrder?)?.requestType){
                        GeolocRequestType.SAV -> "geolocalisation_technicien_sav_avec_presence"
                        else ->"GEOLOCALISATION_TECHNICIEN_PLP_AVEC_PRESENCE"
                    }
                }
                DashBoardGeoLocDestinationType.INTERVENTION_WITHOUT_CUSTOMER -> {
                    when ((workOrderState.value as DashBoardGeoLocWorkOrder?)?.requestType){
                        GeolocRequestType.SAV -> "geolocalisation_technicien_sav_sans_presence"
                        else -> "GEOLOCALISATION_TECHNICIEN_PLP_SANS_PRESENCE"
                    }
                }
           },null, null,null)

        } else {
            // partialExpand is awaited before tracking, as expand is on the other path. The
            // closing event sends "fermer" and a fixed fourth argument,
            // "retour_dashboard_accueil", where the opening event repeats the label. The last
            // three arguments are null on both paths.
            bottomSheetHolder.bottomSheetState.partialExpand()
            // The page name here ignores the request type
            AnalyticsTracker.trackEvent(496,when(workOrderState.value?.workforceEmployee?.workforceEmployeeTravel?.destinationType){
                null -> "GEOLOCALISATION_TECHNICIEN_CREATION_PRISE"
                DashBoardGeoLocDestinationType.CUSTOMER_APPOINTMENT -> "GEOLOCALISATION_TECHNICIEN_CREATION_PRISE"
                // For INTERVENTION_WITH_CUSTOMER with requestType SAV, the second argument is
                // "GEOLOCALISATION_TECHNICIEN_PLP_AVEC_PRESENCE", while the third, built from the
                // SAV-aware mapping below, is "geolocalisation_technicien_sav_avec_presence".
                DashBoardGeoLocDestinationType.INTERVENTION_WITH_CUSTOMER -> "GEOLOCALISATION_TECHNICIEN_PLP_AVEC_PRESENCE"
                DashBoardGeoLocDestinationType.INTERVENTION_WITHOUT_CUSTOMER -> "GEOLOCALISATION_TECHNICIEN_PLP_SANS_PRESENCE"
           },"fermer",when(workOrderState.value?.workforceEmployee?.workforceEmployeeTravel?.destinationType){
                null -> "GEOLOCALISATION_TECHNICIEN_CREATION_PRISE"
                DashBoardGeoLocDestinationType.CUSTOMER_APPOINTMENT -> "GEOLOCALISATION_TECHNICIEN_CREATION_PRISE"
                DashBoardGeoLocDestinationType.INTERVENTION_WITH_CUSTOMER -> {
                    when ((workOrderState.value as DashBoardGeoLocWorkOrder?)?.requestType){
                        GeolocRequestType.SAV -> "geolocalisation_technicien_sav_avec_presence"
                        else ->"GEOLOCALISATION_TECHNICIEN_PLP_AVEC_PRESENCE"
                    }
                }
                DashBoardGeoLocDestinationType.INTERVENTION_WITHOUT_CUSTOMER -> {
                    when ((workOrderState.value as DashBoardGeoLocWorkOrder?)?.requestType){
                        GeolocRequestType.SAV -> "geolocalisation_technicien_sav_sans_presence"
                        else -> "GEOLOCALISATION_TECHNICIEN_PLP_SANS_PRESENCE"
                    }
                }
           },"retour_dashboard_accueil",null, null,null)

        }
    }
}
