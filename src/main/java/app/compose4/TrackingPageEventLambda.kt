/*
 * Reports a page view through AnalyticsTracker.trackPage, choosing its arguments by whether the
 * bottom sheet is currently Expanded. Unlike the button lambda, invoke does not suspend and never
 * moves the sheet; it only reads the sheet value and a read-only State holding the work order.
 * When the sheet is expanded, the page label and an id string depend on the destination and
 * request types. Otherwise, fixed values are sent. UrlResolver.useSoshTheme selects between two id
 * sets in both branches.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.compose4

import androidx.compose.runtime.State
import com.orange.care.dashboard.model.DashBoardGeoLocDestinationType
import com.orange.care.dashboard.model.DashBoardGeoLocWorkOrder
import com.orange.care.dashboard.model.GeolocRequestType
import app.config4.UrlResolver
import analytics4.AnalyticsTracker
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue

/**
 * A null work order, or any null link down to the travel, gives a null destination type. Each when
 * below maps null to the same strings as CUSTOMER_APPOINTMENT.
 */
class TrackingPageEventLambda(private val bottomSheetHolder: BottomSheetScaffoldState, val workOrderState:State<DashBoardGeoLocWorkOrder?>) {
    operator fun invoke() {
        // Any sheet value other than Expanded, including PartiallyExpanded and Hidden, takes the
        // fixed branch.
        if (bottomSheetHolder.bottomSheetState.currentValue == SheetValue.Expanded) {
            // The Sosh app and the OEM app report different tracking ids
            AnalyticsTracker.trackPage(376,"accueil", when(workOrderState.value?.workforceEmployee?.workforceEmployeeTravel?.destinationType){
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
           },"geolocalisation_technicien",null, null,if (UrlResolver.useSoshTheme) when ((workOrderState.value as DashBoardGeoLocWorkOrder?)?.workforceEmployee?.workforceEmployeeTravel?.destinationType){
                // With the flag set, the id depends only on the destination type, giving three
                // distinct ids. Without the flag, the intervention cases also split on requestType
                // SAV, giving five.
                DashBoardGeoLocDestinationType.CUSTOMER_APPOINTMENT -> "Prk5a46Z"
                DashBoardGeoLocDestinationType.INTERVENTION_WITH_CUSTOMER -> "hOKexjr8"
                DashBoardGeoLocDestinationType.INTERVENTION_WITHOUT_CUSTOMER -> "DNqPdZyQ"
                null -> "Prk5a46Z"
           } else when ((workOrderState.value as DashBoardGeoLocWorkOrder?)?.workforceEmployee?.workforceEmployeeTravel?.destinationType){
                DashBoardGeoLocDestinationType.CUSTOMER_APPOINTMENT -> "eezKhHf4"
                DashBoardGeoLocDestinationType.INTERVENTION_WITH_CUSTOMER -> {
                    when ((workOrderState.value as DashBoardGeoLocWorkOrder?)?.requestType){
                        // For INTERVENTION_WITH_CUSTOMER with requestType SAV and the flag off,
                        // the label is "geolocalisation_technicien_sav_avec_presence" and the id
                        // is "TiZSRyWH". With the flag on, the same work order sends the id
                        // "hOKexjr8".
                        GeolocRequestType.SAV -> "TiZSRyWH"
                        else -> "fHLByS9W"
                    }
                }
                DashBoardGeoLocDestinationType.INTERVENTION_WITHOUT_CUSTOMER -> {
                    when ((workOrderState.value as DashBoardGeoLocWorkOrder?)?.requestType){
                        GeolocRequestType.SAV -> "XG73vNyl"
                        else -> "BCSk9tVr"
                    }
                }
                null -> "eezKhHf4"
           },null,)
        } else {
            // The work order is not read here, so the label is always
            // "GEOLOCALISATION_TECHNICIEN_PLIE" and only the flag changes the id.
            AnalyticsTracker.trackPage(376,"accueil", "GEOLOCALISATION_TECHNICIEN_PLIE","geolocalisation_technicien",null, null, if (UrlResolver.useSoshTheme) "KvsEytHi" else "bfHcTSC6",null)
        }
    }
}
