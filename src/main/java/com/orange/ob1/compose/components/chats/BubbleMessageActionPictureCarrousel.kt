/*
 * Renders a horizontally scrolling carousel of picture cards, each with an optional title and an
 * action button, with previous and next arrow buttons drawn over it. The carousel composable owns
 * the shared state and passes the same height states down through CarrouselMessageActionPicture
 * into CarrouselMessageAction. The layout callbacks there only ever raise those heights, so titles
 * and buttons across cards settle on the tallest measured value. A shared flag setter travels down
 * the same path as callbackActionListWidth, and while the flag is true each card disables its
 * action. Arrow clicks move currentIndex and then scroll to it, while a scroll listener also
 * updates currentIndex.
 */
package com.orange.ob1.compose.components.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.orange.ob1.compose.components.internal.MessageAction
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Drawable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Stacks an optional title over a MessageAction and records each one's height in dp into the two
 * MutableState parameters, raising them only when a larger height is seen. Heights are pixels
 * divided by density, so 96 px at density 2.0 becomes 48 dp. Without passed states, the defaults
 * are new states for this call and are shared with no other card.
 */
@Composable
fun CarrouselMessageAction(
    modifier: Modifier = Modifier,
    title: String? = null,
    action: BubbleMessageAction,
    callback: (TextLayoutResult) -> Unit = {},
    expandedActionListWidth: Boolean = false,
    callbackActionListWidth: (Boolean) -> Unit = {},
    maxActionListWidth: MutableState<Dp> = mutableStateOf(OB1Dimens.empty),
    maxButtonWidth: MutableState<Dp> = mutableStateOf(OB1Dimens.empty),
) {
    // Raw density factor, used to turn measured pixel heights into dp.
    val density = LocalDensity.current.density

    Column {
        if (title != null) {
            BubbleMessageTitle(
                // Every title grows to the tallest one measured so far
                modifier = modifier.hideTalkBack()
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = maxActionListWidth.value)
                    .onGloballyPositioned { layoutCoordinates ->
                        val height = layoutCoordinates.size.height / density
                        // Only a taller title replaces the stored value, so the maximum never
                        // shrinks while the state lives.
                        if (height.dp > maxActionListWidth.value) {
                            maxActionListWidth.value = height.dp
                        }
                    },
                title = title,
                onClick = callback
            )
        }
        // While the shared flag is true, the action is disabled on each recomposition; nothing
        // here sets it back to true.
        if (expandedActionListWidth) {
            action.enabled.value = false
        }
        // The button gets the tallest button height recorded so far and the flag setter; its own
        // measured height feeds back into maxButtonWidth, so later passes see the largest height
        // among all cards sharing that state.
        MessageAction(
            Modifier
                .onGloballyPositioned { layoutCoordinates ->
                    val height = layoutCoordinates.size.height / density
                    if (height.dp > maxButtonWidth.value) {
                        maxButtonWidth.value = height.dp
                    }
                },
            action,
            maxButtonWidth.value,
            true,
            callbackActionListWidth
        )
    }
}

/**
 * One carousel card, a framed picture above the title and action. The frame receives the caller's
 * modifier, so the width set by the carousel applies to the whole card, and its content
 * description joins the title and the action title with " || ".
 */
@Composable
fun CarrouselMessageActionPicture(
    modifier: Modifier = Modifier,
    imgUrl: String,
    title: String? = null,
    action: BubbleMessageAction,
    expandedActionListWidth: Boolean = false,
    callbackActionListWidth: (Boolean) -> Unit = {},
    frameType: RoundedFrame = RoundedFrame.FULL,
    maxActionListWidth: MutableState<Dp> = mutableStateOf(OB1Dimens.empty),
    maxButtonWidth: MutableState<Dp> = mutableStateOf(OB1Dimens.empty),
    callbackImageSize: ((Int) -> Unit)? = null
) {
    BubbleMessageFrame(
        modifier.contentDescription("$title || ${action.title}"),
        frameType
    ) {
        // Fills the card width, is capped at 150 dp tall, and reports its height in pixels, not
        // dp, through callbackImageSize each time it is positioned.
        AsyncImage(
            model = imgUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .sizeIn(maxHeight = 150.dp)
                .onGloballyPositioned { layoutCoordinates ->
                    callbackImageSize?.invoke(layoutCoordinates.size.height)
                },
            contentScale = ContentScale.FillWidth
        )
        // The shared height states and flag are forwarded unchanged, which is how equal title and
        // button heights spread across cards.
        CarrouselMessageAction(
            title = title,
            action = action,
            expandedActionListWidth = expandedActionListWidth,
            callbackActionListWidth = callbackActionListWidth,
            maxActionListWidth = maxActionListWidth,
            maxButtonWidth = maxButtonWidth
        )
    }
}

/**
 * Wraps a LazyRow in a Box so the arrow buttons can be drawn over the list at computed pixel
 * offsets.
 */
@Composable
fun OB1BubbleMessageActionPictureCarrousel(listMessageAction: List<CarrouselMessageActionPicture>) {
    // Its setter goes to every card, and when it is set to true every card disables its action.
    val (expandedActionListWidth, setExpandedActionListWidth) = remember { mutableStateOf(false) }

    // Index the arrows treat as current; arrow clicks change it first and then scroll to it.
    var currentIndex by remember { mutableIntStateOf(0) }
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    val density = LocalDensity.current
    // Each card is 70% of the screen width in dp; for example 400 dp gives 280 dp.
    val screenWidth = LocalConfiguration.current.screenWidthDp * 0.7

    // Box width in pixels, used to place the right arrow against the right edge.
    var boxWidth by remember { mutableIntStateOf(0) }
    // Same 44 dp as the arrow button size, so subtracting it in pixels offsets by one whole
    // button.
    val padding = OB1Dimens.size44

    // Image height in pixels as last reported by any card; every card writes to it, so the latest
    // report wins.
    var imageSize by remember { mutableIntStateOf(0) }
    val maxActionListWidth = remember { mutableStateOf(0.dp) }
    val maxActionWidth = remember { mutableStateOf(0.dp) }
    var maxCarrouselWidth by remember { mutableStateOf(1.dp) }

    // Each time the first visible index changes, scans the visible items and sets currentIndex to
    // the first one whose pixel span, from offset to offset plus size, contains that index value;
    // if none matches, currentIndex keeps its value.
    LaunchedEffect(lazyListState) {
        snapshotFlow { lazyListState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { value ->
                for (item in lazyListState.layoutInfo.visibleItemsInfo) {
                    val offset = item.offset
                    val end = item.size + offset
                    if (offset <= value && value <= end) {
                        currentIndex = item.index
                        break
                    }
                }
            }
    }

    Box(modifier = Modifier.fillMaxWidth().onGloballyPositioned { coordinates ->
        boxWidth = coordinates.size.width
    }) {
        LazyRow(
            modifier = Modifier.fillMaxWidth().onGloballyPositioned {
                maxCarrouselWidth = (it.size.height / density.density).dp
            },
            state = lazyListState,
            horizontalArrangement = Arrangement.spacedBy(OB1Dimens.padding4)
        ) {
            items(listMessageAction.size) {
                val messageAction = listMessageAction[it]
                // The first card gets LEFT, the last gets RIGHT and the others NONE; a single card
                // is index 0, so it gets LEFT.
                val frameType =
                    if (it == 0) RoundedFrame.LEFT else if (it == listMessageAction.lastIndex) RoundedFrame.RIGHT else RoundedFrame.NONE
                CarrouselMessageActionPicture(
                    modifier = Modifier.width(screenWidth.dp),
                    imgUrl = messageAction.url,
                    title = messageAction.label,
                    action = messageAction.action,
                    expandedActionListWidth = expandedActionListWidth,
                    callbackActionListWidth = setExpandedActionListWidth,
                    frameType = frameType,
                    maxActionListWidth = maxActionListWidth,
                    maxButtonWidth = maxActionWidth,
                    callbackImageSize = { imageSize = it }
                )
            }
        }
        // Arrows are vertically centered on the image
        if (currentIndex != 0)
            // Shown except on the first card. The y offset is imageSize minus the button size in
            // pixels, halved: a 300 px image at density 2 gives (300 - 88) / 2 = 106 px.
            IconPositionCarrousel(
                modifier = Modifier
                    .offset { IntOffset(0, (imageSize - padding.roundToPx()) / 2) },
                icon = OB1Drawable.iconChevronLeft,
                rightArrow = false,
                onClick = {
                    currentIndex--
                    coroutineScope.launch {
                        // Launched after the decrement, so the scroll targets the new index.
                        lazyListState.animateScrollToItem(currentIndex)
                    }
                }
            )
        // Hidden only when currentIndex equals lastIndex. The x offset, boxWidth minus the button
        // width, puts the button flush with the right edge, for example 1080 - 88 = 992 px.
        if (currentIndex != listMessageAction.lastIndex)
            IconPositionCarrousel(
                modifier = Modifier
                    .offset { IntOffset(boxWidth - padding.roundToPx(), (imageSize - padding.roundToPx()) / 2) },
                icon = OB1Drawable.iconChevronRight,
                onClick = {
                    currentIndex++
                    coroutineScope.launch {
                        lazyListState.animateScrollToItem(currentIndex)
                    }
                }
            )
    }
}

/**
 * Arrow button: a 44 dp IconButton holding a 34 dp icon on a translucent backdrop, pushed to the
 * end for the next arrow and to the start for the previous one, so each icon sits toward the outer
 * edge of the carousel, with French accessibility labels for next and previous item.
 */
@Composable
fun IconPositionCarrousel(
    modifier: Modifier = Modifier,
    icon: Int,
    rightArrow: Boolean = true,
    onClick: () -> Unit
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.size(OB1Dimens.size44)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (rightArrow) Arrangement.End else Arrangement.Start
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = if (rightArrow) "élément suivant" else "élément précédent",
                modifier = Modifier
                    .width(OB1Dimens.size34)
                    .height(OB1Dimens.size34)
                    .background(OB1Colors.onLightBackground.copy(alpha = 0.54f)),
                tint = OB1Colors.onDarkBackground
            )
        }
    }
}
