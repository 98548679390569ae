/*
 * Composable lambda used as FlowRow content: invoke looks through equipment.actions for six fixed
 * action ids and emits one OB1CardViewState card for the first action matching each id. Each card
 * shows the action's own title, or a hard-coded two-line French title when that title is null.
 * Each card gets its own click handler class, built from the context, the matched action and
 * contractId. On-screen order follows the order of the checks below, not the list order: actions
 * [changeOffer, mobileRenewal, x] give a mobileRenewal card and then a changeOffer card, and x is
 * ignored.
 */
package app.equipment4

import android.content.Context
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import com.orange.care.equipment.model.Equipment
import com.orange.ob1.compose.components.OB1CardViewState
import semantics.withTag

/**
 * FlowRow content that shows one card for each known action of the equipment.
 */
class ActionCardsContent(
    private val equipment: Equipment,
    private val modifier: Modifier,
    private val mobileRenewalIconRes: Int,
    private val contractId: String,
    private val context: Context,
    private val buyAccessoryIconRes: Int,
    private val mobileInsuranceIconRes: Int,
    private val nortaRioIconRes: Int,
    private val addOptionsIconRes: Int,
    private val changeOfferIconRes: Int,
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        // When actions is null, every `?.` chain in invoke stops early and the row stays empty.
        // When two actions share an id, firstOrNull keeps only the first, so one id never yields
        // more than one card.
        equipment.actions?.firstOrNull { action ->
            action.id == "mobileRenewal"
        }
            ?.also {
                // All six cards share a fixed 110.dp width, so they are the same size when the row
                // wraps.
                OB1CardViewState(
                    modifier = modifier.withTag("changeMobile_card").width(110.dp),
                    image = mobileRenewalIconRes,
                    title = it.title ?: "Changer de\nmobile",
                    isCentered = true,
                    background = Color.White,
                    onClick = remember(it, contractId, context) {
                        // remember keyed on the action, contractId and context builds this handler
                        // once and reuses the same instance across recompositions until one of the
                        // three keys changes.
                        StoreLinkAction(
                            context,
                            it,
                            contractId
                        )
                    }
                )
            }
        equipment.actions?.firstOrNull { action ->
            action.id == "buyAccessory"
        }
            ?.also {
                // The string given to withTag is the lookup key for this card, so any code that
                // finds it by tag must use exactly "buyAcessories_card".
                OB1CardViewState(
                    modifier = modifier.withTag("buyAcessories_card").width(110.dp),
                    image = buyAccessoryIconRes,
                    title = it.title ?: "Acheter un\naccessoire",
                    isCentered = true,
                    background = Color.White,
                    onClick = remember(it, context, contractId) {
                        // The keys are listed in a different order than on the first card; each
                        // remember call site compares only its own keys, so behaviour is the same.
                        StoreLinkFallbackAction(context, it, contractId)
                    }
                )
            }
        equipment.actions?.firstOrNull { action ->
            action.id == "noMobileInsurance"
        }
            ?.also {
                // This card is shown only when an action with id "noMobileInsurance" is present.
                OB1CardViewState(
                    modifier = modifier.withTag("noMobileInsurance_card").width(110.dp),
                    image = mobileInsuranceIconRes,
                    title = it.title ?: "Assurer votre\nmobile",
                    isCentered = true,
                    background = Color.White,
                    onClick = remember(it, context, contractId) {
                        InsuranceMobileAction(context, it, contractId)
                    }
                )
            }
        equipment.actions?.firstOrNull { action ->
            action.id == "nortaRio"
        }
            ?.also {
                // The "\n" in each fallback title splits it across two lines inside the 110.dp
                // card.
                OB1CardViewState(
                    modifier = modifier.withTag("nortaRio_card").width(110.dp),
                    image = nortaRioIconRes,
                    title = it.title ?: "Voir les tarifs à\nl'étranger",
                    isCentered = true,
                    background = Color.White,
                    onClick = remember(it, contractId, context) {
                        ForeignOffersLinkAction(context, it, contractId)
                    }
                )
            }
        equipment.actions?.firstOrNull { action ->
            action.id == "addOptions"
        }
            ?.also {
                OB1CardViewState(
                    modifier = modifier.withTag("addOptions_card").width(110.dp),
                    image = addOptionsIconRes,
                    title = it.title ?: "Ajouter une\noption",
                    isCentered = true,
                    background = Color.White,
                    onClick = remember(it, contractId, context) {
                        // The "addOptions" card opens OffersLinkAction, while "changeOffer" below
                        // uses a separate MobileOfferAction.
                        OffersLinkAction(context, it, contractId)
                    }
                )
            }
        equipment.actions?.firstOrNull { action ->
            action.id == "changeOffer"
        }
            ?.also {
                // Being the last check, this card is always placed after the other five that are
                // present.
                OB1CardViewState(
                    modifier = modifier.withTag("changeOffer_card").width(110.dp),
                    image = changeOfferIconRes,
                    title = it.title ?: "Changer de\nforfait",
                    isCentered = true,
                    background = Color.White,
                    onClick = remember(it, context, contractId) {
                        MobileOfferAction(context, it, contractId)
                    }
                )
            }
    }
}
