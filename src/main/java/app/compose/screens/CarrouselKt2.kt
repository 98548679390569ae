/*
 * Shows carousel items in a horizontal Compose row, each drawn by inflating an Android layout
 * through AndroidView. CarrouselRow finds the selected item's index and scrolls to it when that
 * index changes. It forwards taps to onSelect and long presses to onRemove. CarrouselItemView
 * binds the icon, tint, title and selection look in its update block, looking contract and family
 * data up in the session's contracts view model on each bind.
 */
package app.compose.screens

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.portfolio.ContractsViewModel
import session.AppSession
import session.getContractsViewModel
import app.util5.AppUtils
import com.orange.care.family.model.Avatar
import com.orange.care.portfolio.model.CarrouselItem
import com.orange.care.portfolio.model.CarrouselItemType
import com.orange.mysosh.R
import kotlinx.coroutines.launch

/**
 * Carrousel
 */
@Composable
fun CarrouselRow(
    carrouselItems: List<CarrouselItem>,
    selectedCarrouselItem: CarrouselItem?,
    onSelect: ((CarrouselItem) -> Unit)?,
    onRemove: ((CarrouselItem) -> Unit)?,
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Recomputed only when the selected item or the list changes. It is -1 when nothing is
    // selected or when no item matches through isEqualTo, and in both cases no scroll happens.
    val selectedItemIndx = remember(selectedCarrouselItem, carrouselItems) {
        if (selectedCarrouselItem != null) {
            carrouselItems.indexOfFirst { item -> item.isEqualTo(selectedCarrouselItem) }
        } else {
            -1 // Not found
        }
    }

    // Center on the selected item
    val configuration = LocalConfiguration.current
    // Screen width in pixels: a 360 dp wide screen at density 3 gives 1080.
    val screenWidth = LocalDensity.current.density * configuration.screenWidthDp
    // Keyed on the index, so the scroll runs on first composition and again only when the
    // selection moves to another position.
    LaunchedEffect(selectedItemIndx) {
        if (selectedItemIndx >= 0) {
            coroutineScope.launch {
                // A negative offset leaves the item that far past the row's start. With 1080
                // pixels, the selected item begins 360 pixels in, about a third across, instead of
                // at the left edge.
                val scrollOffset = -(screenWidth / 3).toInt()
                listState.scrollToItem(selectedItemIndx, scrollOffset)
            }
        }
    }

    LazyRow(
        modifier = Modifier
            .fillMaxHeight()
            .wrapContentHeight(),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Keys must be unique in the row. contractId is used first, then memberId, then the index
        // as text, so an item with neither id at index 3 gets the key "3".
        items(carrouselItems.size,
            key = { index: Int -> carrouselItems[index].contractId ?: carrouselItems[index].memberId ?: "$index" }, // Use stable key for recomposition optimization
            itemContent = { index: Int ->
                val currentItem = carrouselItems[index]
                CarrouselItemView(
                    carrouselItem = currentItem,
                    selected = currentItem.isEqualTo(selectedCarrouselItem),
                    onClick = { onSelect?.invoke(currentItem) },
                    onLongClick = { onRemove?.invoke(currentItem) }
                )
            })
    }
}

/**
 * Carrousel Item View
 */
@Composable
fun CarrouselItemView(
    carrouselItem: CarrouselItem,
    selected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The dimension is read in pixels and divided by density to give dp for the size modifier
    // below; for example, 240 pixels at density 2 gives a 120 dp width.
    val widthPixels = LocalResources.current.getDimension(R.dimen.dashboard_carrousel_width) / LocalDensity.current.density
    val heightPixels = LocalResources.current.getDimension(R.dimen.dashboard_carrousel_height) / LocalDensity.current.density

    // The factory runs only when the view is created, so its listeners read the latest callbacks
    // through updated state. Values that change per item are bound in update.
    val currentOnClick = rememberUpdatedState(onClick)
    val currentOnLongClick = rememberUpdatedState(onLongClick)
    // The update block runs again whenever the item or the selection changes. For that reason each
    // attribute it touches is set in both branches, overwriting what an earlier bind left on the
    // view.
    AndroidView(
        factory = { ctx ->
            LayoutInflater.from(ctx).inflate(R.layout.dashboard_carrousel_item, null).apply {
                // Set OnClickListener View callback programmatically
                this.setOnClickListener { currentOnClick.value() }
                // Set OnLongClickListener View callback programmatically
                this.setOnLongClickListener {
                    currentOnLongClick.value.invoke()
                    true // true if the callback consumed the long click, false otherwise.
                }
            }
        },
        update = { view ->
            // Communicate data (carrouselItem state) to attributes
            val avatar = view.findViewById<ImageView>(R.id.dashboard_carrousel_item_iv_avatar)
            val title = view.findViewById<TextView>(R.id.dashboard_carrousel_item_tv_title)
            val selection = view.findViewById<ImageView>(R.id.dashboard_carrousel_item_selection)
            val contractsViewModel = AppSession.getContractsViewModel()
            val currentContractItem = contractsViewModel.findContractItem(carrouselItem.contractId)

            // Bind data to view avatar
            val avatarIconRes = when {
                (carrouselItem.type == CarrouselItemType.subscribe) -> {
                    // The subscribe type is checked first, so a subscription entry gets this
                    // themed icon even if it also carries a memberId.
                    AppUtils.getThemeResourceId(context, R.attr.add_subscription)
                }
                // if contract family
                (carrouselItem.memberId != null) -> {
                    // Set icon a value  determined on the selectedFamilyMember avtarID
                    val member = contractsViewModel.findFamilyMember(carrouselItem)
                    // A family member with an avatar shows that avatar's icon. A missing member, a
                    // missing avatar or a null icon falls back to the Avatar("0") icon.
                    if (member?.avatar != null) {
                        member.avatar?.getIconForAvatar(context) ?: Avatar("0")
                            .getIconForAvatar(context)
                    } else {
                        Avatar("0").getIconForAvatar(context)
                    }
                }
                else -> {
                    // The contract checks run in a fixed order and the first match wins, so a
                    // contract that passes several checks gets the earliest icon. The title checks
                    // below use the same order, so icon and title come from the same branch. A
                    // non-contract item, or one that matches no check, gets the Avatar("0") icon.
                    if ((carrouselItem.type == CarrouselItemType.contract) && ContractsViewModel.isParnasse(
                            currentContractItem
                        )
                    ) {
                        Avatar.getIconForAvatarId(context, "parnasse")
                    } else if ((carrouselItem.type == CarrouselItemType.contract) && ContractsViewModel.hasLegacySecurity(
                            currentContractItem
                        )
                    ) {
                        Avatar.getIconForAvatarId(context, "maison_protegee")
                    } else if ((carrouselItem.type == CarrouselItemType.contract) && ContractsViewModel.hasSecurityV2(
                            currentContractItem
                        )
                    ) {
                        Avatar.getIconForAvatarId(context, "maison_protegee_v2")
                    } else if ((carrouselItem.type == CarrouselItemType.contract) && ContractsViewModel.isProMarket(
                            currentContractItem
                        )
                    ) {
                        Avatar.getIconForAvatarId(context, "pro")
                    } else if ((carrouselItem.type == CarrouselItemType.contract) && ContractsViewModel.isObsMarket(
                            currentContractItem
                        )
                    ) {
                        Avatar.getIconForAvatarId(context, "obs")
                    } else {
                        // Default icon
                        Avatar("0").getIconForAvatar(context)
                    }
                }
            }
            avatar.setImageResource(avatarIconRes)

            // Color Filter for subscription avatar
            if (carrouselItem.type == CarrouselItemType.subscribe) {
                // The theme color is resolved from the attribute and tints only the subscription
                // icon.
                val mainColor: Int = AppUtils.getThemeColor(context, R.attr.ob1_color_main1)
                avatar.setColorFilter(mainColor)
            } else {
                // Cleared for every other type so that a tint from an earlier subscription bind
                // does not stay on the view.
                avatar.clearColorFilter()
            }

            // Bind data to view title
            val contractItem =
                AppSession.getContractsViewModel().findContractItem(carrouselItem.contractId)

            title.text = when {
                (carrouselItem.type == CarrouselItemType.contract) && ContractsViewModel.isParnasse(
                    contractItem
                ) -> {
                    context.getResources().getString(R.string.contract_parnasse)
                }
                (carrouselItem.type == CarrouselItemType.contract) && ContractsViewModel.hasLegacySecurity(
                    contractItem
                ) -> {
                    context.getResources()
                        .getString(R.string.contract_maison_protege)
                }
                (carrouselItem.type == CarrouselItemType.contract) && ContractsViewModel.hasSecurityV2(
                    contractItem
                ) -> {
                    context.getResources()
                        .getString(R.string.contract_maison_protege_v2)
                }
                (carrouselItem.type == CarrouselItemType.contract) && ContractsViewModel.isProMarket(
                    contractItem
                ) -> {
                    context.getResources().getString(R.string.contract_orange_pro)
                }
                (carrouselItem.type == CarrouselItemType.contract) && ContractsViewModel.isObsMarket(
                    contractItem
                ) -> {
                    context.getResources()
                        .getString(R.string.contract_business_lounge)
                }
                else -> {
                    // Any item that matches no contract check, including subscription and family
                    // entries, shows its own title, or empty text when the title is null.
                    carrouselItem.title ?: ""
                }
            }
            // Default title style
            title.setTextAppearance(
                AppUtils.getThemeResourceId(
                    context,
                    R.attr.ob1_textstyle_obody
                )
            )
            // Bind data to view
            if (selected) {
                // The default style is applied first on every bind, so an item that stops being
                // selected loses the bold style set here.
                title.setTextAppearance(
                    AppUtils.getThemeResourceId(
                        context,
                        R.attr.ob1_textstyle_obody_bold
                    )
                )
                // The theme attribute is resolved to a resource id and loaded as the drawable that
                // marks the selected item.
                selection.setImageDrawable(
                    context.getDrawable(
                        AppUtils.getThemeResourceId(
                            context,
                            R.attr.ob1_color_main1
                        )
                    )
                )
            } else {
                // A transparent drawable replaces any earlier selection mark.
                selection.setImageDrawable(context.getDrawable(android.R.color.transparent))
            }

            avatar.isSelected = selected
            selection.isSelected = selected // bind here isSelect
        },
        modifier = Modifier
            .width(widthPixels.dp)
            .height(heightPixels.dp)
    )
}
