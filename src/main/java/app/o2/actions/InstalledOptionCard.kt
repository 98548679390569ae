/*
 * Renders one installed option as a Compose block inside a column: a status capsule, an optional
 * subtitle, then each description entry with its text and an optional link. The option's product
 * is matched to the description item by the partner name of the item's first product. For the item
 * with id "ASM", the status text and state come from the device's call-blocking setting; otherwise
 * they come from the matched product's status. Clicking a link runs OptionLinkOrSupportAction,
 * which is built from the chosen link, the matched product, the cart id and the status passed in.
 */
package app.o2.actions

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.orange.care.core.model.link.Link
import unnamed.CallProtectionUtils
import com.orange.care.o2.model.o2.InstalledOption
import com.orange.care.o2.model.o2.O2ProductStatus
import com.orange.care.o2.model.o2.SpecificDescriptionItem
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.components.OB1Capsule
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.components.enums.CapsuleState
import com.orange.ob1.compose.ui.theme.getOB1Colors
import com.orange.ob1.compose.ui.theme.getOB1Dimens

/**
 * Option Screen - an installed o2 option
 */
internal class InstalledOptionCard(
    private val option: InstalledOption,
    private val descriptionItem: SpecificDescriptionItem,
    private val context: Context,
    private val cartId: String?,
    private val status: String?
) {
    @Composable
    operator fun invoke(scope: ColumnScope) = scope.run {
        Spacer(modifier = Modifier.height(getOB1Dimens().padding30))

        // get the option product
        val item = descriptionItem
        val products = option.products
        val productID = item.products?.getOrNull(0)?.partnerName
        // Takes the first product whose partnerName equals productID, ignoring case. optionProduct
        // is null when products is null or when nothing matches.
        val optionProduct = products?.firstOrNull { it.partnerName.equals(productID, ignoreCase = true) }

        // Option status from either the product status or if CallBlocking activated
        val isCallBlocking: Boolean = item.id.equals("ASM", ignoreCase = true)
        // Check CallBlocking status
        val callBlocking = isCallBlocking && !LocalInspectionMode.current && CallProtectionUtils.isBlockingEnabled(context)

        OB1Capsule(
            modifier = Modifier.padding(horizontal = getOB1Dimens().padding30),
            title = if (isCallBlocking) { if (callBlocking) "Activé" else "Désactivé" } else {
                // Example: an active product gives "Activé" with SUCCESS, and a pendingActive one
                // gives "À activer" with WARNING. Any other status, or no matched product, falls
                // back to the item's statusLabel with INFO_ON_LIGHT.
                when (optionProduct?.status) {
                    O2ProductStatus.active -> "Activé"
                    O2ProductStatus.pendingActive -> "À activer"
                    else -> descriptionItem.statusLabel
                }
            },
            state = if (isCallBlocking) { if (callBlocking) CapsuleState.SUCCESS else CapsuleState.ERROR } else {
                when (optionProduct?.status) {
                    O2ProductStatus.active -> CapsuleState.SUCCESS
                    O2ProductStatus.pendingActive -> CapsuleState.WARNING
                    else -> CapsuleState.INFO_ON_LIGHT
                }
            }
        )

        Spacer(modifier = Modifier.height(getOB1Dimens().padding30))
        descriptionItem.subtitle?.let {
            OB1OBodyBigBoldLabel(modifier = Modifier.padding(getOB1Dimens().padding30, 0.dp), text = it)
        }

        Spacer(modifier = Modifier.height(getOB1Dimens().padding5))

        // The lambda parameter shadows the constructor's descriptionItem, so text, linkLabel, link
        // and accessibleLinkLabel below all belong to the current description entry.
        descriptionItem.descriptions?.map { descriptionItem ->
            // add description if possible
            descriptionItem.text?.let {
                OB1OBodyLabel(
                    modifier = Modifier.padding(getOB1Dimens().padding30, 0.dp),
                    color = getOB1Colors().textColors.description,
                    text = it
                )
            }

            // Link
            descriptionItem.linkLabel?.let { link ->
                // We own option to display its link: action link only through Actions when active, else the description link
                val actionLink: Link? = if (optionProduct != null) {
                    // With a matched product, the link is its first action's link, and only while
                    // the product is active or pendingActive. Otherwise actionLink is null, though
                    // the label is still shown.
                    val currentStatus = optionProduct.status
                    if (currentStatus == O2ProductStatus.active || currentStatus == O2ProductStatus.pendingActive) optionProduct.actions?.getOrNull(0)?.link else null
                } else {
                    descriptionItem.link
                }
                // Accessibility label: the link text when a product matched. Otherwise it is
                // accessibleLinkLabel when present, falling back to the link text.
                val optionOrSupportLabel = if (optionProduct != null) link else descriptionItem.accessibleLinkLabel ?: link
                OB1TextLink(
                    modifier = Modifier.padding(getOB1Dimens().padding30, getOB1Dimens().padding15, getOB1Dimens().padding30).contentDescription(optionOrSupportLabel),
                    text = link,
                    underline = true,
                    onClick = remember(actionLink, context, link, cartId, optionProduct, status) {
                        // remember rebuilds the click handler only when one of its six keys
                        // changes.
                        OptionLinkOrSupportAction(actionLink, context, link, cartId, optionProduct, status)
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(getOB1Dimens().padding30))
    }
}
