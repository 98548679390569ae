/*
 * Renders up to four OB1Capsule chips in a flow row for one dashboard contract: the holder name,
 * the first mobile device id as a formatted phone number, the city and the customer reference.
 * Each chip is skipped when its value is null. Every capsule uses the same dark-mode state choice
 * and padding, turns its shadow off when UrlResolver.useSoshTheme is set, and gets a test tag
 * built from its raw value.
 */
package app.dashboard2

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.config4.UrlResolver
import app.theme.LocalAppDrawable
import app.theme2.AppContext
import app.util5.AppUtils
import com.orange.care.dashboard.model.DashboardContract
import com.orange.ob1.compose.components.OB1Capsule
import com.orange.ob1.compose.components.enums.CapsuleState
import com.orange.ob1.compose.overrideContentDescription
import semantics.withTag

@Composable
fun FlowRowScope.ContractCapsules(
    contract: DashboardContract,
    darkMode: Boolean,
)  {
    val holderName = contract.offer.holderName
    if (holderName != null) {
        OB1Capsule(
            Modifier.withTag("capsule_$holderName").padding(5.dp).overrideContentDescription("Titulaire $holderName"),
            if (darkMode) {
                CapsuleState.REMINDER_ON_DARK
            } else {
                CapsuleState.INFO_ON_LIGHT
            },
            holderName.toString(),
            mustHaveShadow = !UrlResolver.useSoshTheme,
        )

    }

    // Takes the id of the first device whose section is "mobile" in any case, so sections ["fixe",
    // "MOBILE"] use the second device; a null device list, no match or a null id skips the
    // capsule.
    val phoneNumber = contract.devices?.firstOrNull { "mobile".equals(it.section, ignoreCase = true) }?.id
    if (phoneNumber!=null) {
        // The cast requires the composition to provide an AppContext as LocalAppDrawable,
        // otherwise it throws.
        val capsuleDrawable = (LocalAppDrawable.current as AppContext).deviceSmartphoneIcon
        OB1Capsule(
            Modifier.withTag("capsule_$phoneNumber").padding(5.dp).overrideContentDescription("Numéro de mobile $phoneNumber"
            ),
            if (darkMode) CapsuleState.REMINDER_ON_DARK else CapsuleState.INFO_ON_LIGHT,
            AppUtils.formatPhoneNumber(phoneNumber.toString()),
            capsuleDrawable,
            mustHaveShadow = !UrlResolver.useSoshTheme
        )
    }

    val city = contract.offer.city
    if (city!=null) {
        val cityDrawable = (LocalAppDrawable.current as AppContext).homeIcon
        // Only the spoken description is lowercased: a city "PARIS" displays as PARIS but is read
        // as "Ville paris".
        OB1Capsule(
            Modifier.withTag("capsule_$city").padding(5.dp).overrideContentDescription("Ville ${city.lowercase()}"),
            if (darkMode) CapsuleState.REMINDER_ON_DARK else CapsuleState.INFO_ON_LIGHT,
            city.toString(),
            cityDrawable,
            mustHaveShadow = !UrlResolver.useSoshTheme
        )
    }

    val referenceId = contract.referenceId
    if (referenceId!=null) {
        OB1Capsule(
            Modifier.withTag("capsule_$referenceId").padding(5.dp).overrideContentDescription(
                "Numéro client $referenceId"
            ),
            if (darkMode) {
                CapsuleState.REMINDER_ON_DARK
            } else {
                CapsuleState.INFO_ON_LIGHT
            },
            "N° client : " + referenceId.toString(),
            mustHaveShadow = !UrlResolver.useSoshTheme
        )

    }
}
