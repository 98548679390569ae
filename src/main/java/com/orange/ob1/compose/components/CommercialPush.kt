/*
 * Builds promotional content blocks from Compose layout pieces and ends with previews that render
 * them in an OEM theme. OB1PictureCommercialPush shows a remote picture over a translucent
 * backdrop offset down and to the right, then optional title, body and a centered button.
 * OB1CarrouselCommercialPush puts a combined title and subtitle above OB1PictureCarrousel, then
 * the same optional body and button. OB1CommercialPush wraps an icon, title, description and
 * button in BlockState and builds one accessibility string that only one label announces. In all
 * three, the button appears only when a click handler is passed, and a missing label becomes empty
 * text.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.orange.ob1.compose.R
import com.orange.ob1.compose.accessibleString
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.components.enums.accessibleState
import com.orange.ob1.compose.components.internal.BlockState
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme
import kotlin.math.roundToInt

/**
 * Stacks picture, title, body and button in a column padded by padding15. Passing only buttonLabel
 * shows no button, because the button depends on onButtonClick alone.
 */
@Composable
fun OB1PictureCommercialPush(
    url: String,
    title: String? = null,
    body: String? = null,
    buttonLabel: String? = null,
    onButtonClick: (() -> Unit)? = null
) {
    // Pixels per dp, used to turn the measured pixel height into the dp value that the backdrop's
    // height modifier expects.
    val density = LocalDensity.current.density
    // Measured dp height of the picture column, shared between the measuring callback and the
    // backdrop. It starts at 0, so the first frame draws a zero-height backdrop, and the
    // callback's write then triggers a recomposition at the real height.
    var contentHeight: Int by remember {
        mutableIntStateOf(0)
    }
    Column(
        modifier = Modifier
            .padding(OB1Dimens.padding15)
    ) {
        // Box draws its children in order, so the backdrop declared first sits behind the picture
        // column declared after it.
        Box {
            // shifted background, as tall as the picture block measured below
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(contentHeight.dp)
                    .padding(top = OB1Dimens.padding15, start = OB1Dimens.padding15)
            )
            {
                // Fills the padded area with the functional background at 75% alpha. The outer top
                // and start padding of padding15 shifts it down and right of the picture, so it
                // shows as an offset shadow.
                Box(
                    modifier = Modifier
                        .background(OB1Colors.functionnalBackground.copy(alpha = 0.75f), RectangleShape)
                        .fillMaxSize()
                )
            }
            // Runs after layout and converts the pixel height to dp with rounding: 601 px at
            // density 2.0 gives 300.5, which roundToInt makes 301 dp.
            Column(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        contentHeight = (coordinates.size.height / density).roundToInt()
                    }
            )
            {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // The end and bottom padding leave an uncovered strip where the shifted
                        // backdrop shows past the picture. contentDescription is null, so
                        // accessibility services give the picture no label.
                        AsyncImage(
                            model = url,
                            contentDescription = null,
                            modifier = Modifier.padding(
                                end = OB1Dimens.padding15,
                                bottom = OB1Dimens.padding15
                            ),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }
            }
        }
        // Each optional text gets its own 15dp spacer, so a null title or body leaves no gap
        // behind.
        title?.let {
            Spacer(modifier = Modifier.height(OB1Dimens.padding15))
            OB1SubTitleBarLabel(text = it)
        }
        body?.let {
            Spacer(modifier = Modifier.height(OB1Dimens.padding15))
            OB1OBodyLabel(text = it)
        }
        // The 30dp spacer and centered row appear together with the button, so no empty space is
        // left without a handler.
        if (onButtonClick != null) {
            Spacer(modifier = Modifier.height(OB1Dimens.padding30))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                OB1OutlinedButton(
                    type = ButtonType.PRIMARY,
                    actionLabel = buttonLabel ?: "",
                    onClick = onButtonClick
                )
            }
        }
    }
}

/**
 * Lays out an optional heading, the picture carousel, an optional body and an optional button in a
 * top-start column.
 */
@Composable
fun OB1CarrouselCommercialPush(
    listImage: List<String>,
    listTitles: List<String>? = null,
    listActions: List<(() -> Unit)>? = null,
    title: String? = null,
    subtitle: String? = null,
    body: String? = null,
    buttonLabel: String? = null,
    onButtonClick: (() -> Unit)? = null
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(OB1Dimens.padding15)
    ) {
        // A subtitle is shown only together with a title, and is dropped when title is null.
        // listOfNotNull removes a null subtitle: "title" alone stays "title", and with "sub" it
        // becomes "title\nsub" in one label.
        title?.let {
            OB1SubTitleBarLabel(text = listOfNotNull(it, subtitle).joinToString("\n"))
            Spacer(modifier = Modifier.height(OB1Dimens.padding15))
        }
        // The image, title and action lists pass through unchanged, so matching their lengths is
        // left to OB1PictureCarrousel.
        Row(modifier = Modifier.fillMaxWidth()) {
            OB1PictureCarrousel(
                listImage = listImage,
                listTitle = listTitles,
                listActions = listActions
            )
        }
        // Body and button follow the same conditional spacer pattern as the picture variant.
        body?.let {
            Spacer(modifier = Modifier.height(OB1Dimens.padding15))
            OB1OBodyLabel(text = it)
        }
        if (onButtonClick != null) {
            Spacer(modifier = Modifier.height(OB1Dimens.padding30))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                OB1OutlinedButton(
                    type = ButtonType.PRIMARY,
                    actionLabel = buttonLabel ?: "",
                    onClick = onButtonClick
                )
            }
        }
    }
}

/**
 * @param modifier modifier
 * @param state state of the block see [State]
 * @param title if this value is put, it is displayed as a title in [OB1SubTitleBarSmallLabel]
 * @param description if this value is put, it is displayed as a description in [OB1OBodyBigLabel]
 * @param iconSize size of the icon, by default [OB1Dimens.size50]
 * @param iconColor color of the icon
 * @param iconRes Id of the resource of the icon to 'paint'
 * @param iconTint [Color] to apply
 * @param onButtonClick action on button click, if set will add [OB1OutlinedButton]
 *
 */
@Composable
fun OB1CommercialPush(
    modifier: Modifier = Modifier,
    state: State,
    title: String? = null,
    description: String? = null,
    contentDescription: String? = null,
    iconSize: Dp = OB1Dimens.size50,
    iconColor: Color? = null,
    iconRes: Int? = null,
    iconLabel: String? = null,
    iconTint: Color? = null,
    onButtonClick: (() -> Unit)? = null
) {
    // iconTint goes to BlockState as its custom color, while iconColor tints only the icon drawn
    // inside.
    BlockState(
        modifier = modifier,
        state = state,
        customColor = iconTint
    ) {
        // One string for screen readers: accessible state, a newline, then title and description
        // when present. With no title and description "d", it is state + "\n" + "" + "\nd".
        val str = state.accessibleState() +
                "\n" +
                (title?.let { it.accessibleString() } ?: "") +
                (description?.let { "\n" + it.accessibleString() } ?: "")
        // A fresh Modifier for the children, so the caller's modifier applies only to the
        // BlockState container.
        val newModifier = Modifier.Companion
        val titleAvailable = title != null
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = OB1Dimens.padding15,
                    vertical = OB1Dimens.padding20
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is hidden from TalkBack, so the block is announced through the text labels
            // carrying str.
            OB1Icon(
                modifier = newModifier.hideTalkBack(),
                size = iconSize,
                icon = iconRes,
                tint = iconColor,
                state = state,
                contentDescription = contentDescription
            )
            // Set to true only inside the title branch, so it records whether a title label was
            // composed in this pass.
            var titleDone = false
            title?.let {
                // With State.NONE no state icon is shown, so the title sits directly under the
                // icon without the 15dp gap.
                if (state != State.NONE) {
                    Spacer(modifier = Modifier.height(OB1Dimens.padding15))
                }
                OB1SubTitleBarSmallLabel(
                    modifier = newModifier.contentDescription(str),
                    text = title,
                    textAlign = TextAlign.Center
                )
                titleDone = true
            }
            // When a title label already announces str, which includes the description, the
            // description is hidden to avoid a second reading. Without a title, the description
            // carries str instead.
            description?.let {
                Spacer(modifier = Modifier.height(OB1Dimens.padding15))
                OB1OBodyBigLabel(
                    modifier = if (titleAvailable && titleDone) newModifier.hideTalkBack() else newModifier.contentDescription(
                        str
                    ), text = description,
                    textAlign = TextAlign.Center
                )
            }
            // The button is PRIMARY for NONE and CUSTOM_WARNING states and DEFAULT for all other
            // states. Its text comes from iconLabel, or is empty when that is null.
            if (onButtonClick != null) {
                Spacer(modifier = Modifier.height(OB1Dimens.padding30))
                OB1OutlinedButton(
                    type = if (state == State.NONE || state == State.CUSTOM_WARNING) ButtonType.PRIMARY else ButtonType.DEFAULT,
                    actionLabel = iconLabel ?: "",
                    onClick = onButtonClick
                )
            }
        }
    }
}

/**
 * Dark OEM preview: the same block with a button and then without one.
 */
@Preview("oem dark")
@Composable
fun PreviewCommercialPushDark() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1CommercialPush(
            state = State.NONE,
            iconRes = R.drawable.ic_user_account,
            title = "title",
            description = "Profitez de l'échange d'écouteurs sans fil contre des écouteurs intra-auriculaires câblés pour seulement 10€.",
            onButtonClick = {

            }
        )
        OB1CommercialPush(
            state = State.NONE,
            iconRes = R.drawable.ic_user_account,
            title = "title",
            description = "Profitez de l'échange d'écouteurs sans fil contre des écouteurs intra-auriculaires câblés pour seulement 10€.",
        )
    }
}

/**
 * Light OEM preview; the second block has no title, so its description carries the accessibility
 * string.
 */
@Preview("oem light")
@Composable
fun PreviewCommercialPushLight() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1CommercialPush(
            state = State.NONE,
            iconRes = R.drawable.ic_user_account,
            title = "title",
            description = "Profitez de l'échange d'écouteurs sans fil contre des écouteurs intra-auriculaires câblés pour seulement 10€.",
            onButtonClick = {

            }
        )
        OB1CommercialPush(
            state = State.NONE,
            iconRes = R.drawable.ic_user_account,
            description = "Profitez de l'échange d'écouteurs sans fil contre des écouteurs intra-auriculaires câblés pour seulement 10€.",
        )
    }
}

/**
 * Shows the layout with neither title nor icon resource, with and without a button.
 */
@Preview("oem no title light")
@Composable
fun PreviewCommercialPushNoTitle() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1CommercialPush(
            state = State.NONE,
            description = "Profitez de l'échange d'écouteurs sans fil contre des écouteurs intra-auriculaires câblés pour seulement 10€.",
            onButtonClick = {

            }
        )
        OB1CommercialPush(
            state = State.NONE,
            description = "Profitez de l'échange d'écouteurs sans fil contre des écouteurs intra-auriculaires câblés pour seulement 10€.",
        )
    }
}

/**
 * Dark preview of the picture variant with every optional field set.
 */
@Preview("oem dark")
@Composable
fun PreviewPictureCommercialPushDark() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1PictureCommercialPush(
            url = "https://images.example/commercial-push-1.jpg",
            title = "Profitez de l'échange",
            body = "d'écouteurs sans fil contre des écouteurs intra-auriculaires câblés pour seulement 10€.",
            buttonLabel = "Echanger",
            onButtonClick = {

            }
        )
    }
}

/**
 * Uses OB1Theme's default for the second argument, unlike the dark previews that pass true.
 */
@Preview("oem light")
@Composable
fun PreviewPictureCommercialPushLight() {
    OB1Theme(SelectTheme.OEM) {
        OB1PictureCommercialPush(
            url = "https://images.example/commercial-push-1.jpg",
            title = "Profitez de l'échange",
            body = "d'écouteurs sans fil contre des écouteurs intra-auriculaires câblés pour seulement 10€.",
            buttonLabel = "Echanger",
            onButtonClick = {

            }
        )
    }
}

/**
 * listTitles and listActions are left at null here, so the carousel receives only images.
 */
@Preview("oem dark")
@Composable
fun PreviewCarrouselCommercialPushDark() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1CarrouselCommercialPush(
            title = "title",
            subtitle = "subtitle",
            body = "Profitez de l'échange d'écouteurs sans fil contre des écouteurs intra-auriculaires câblés pour seulement 10€.",
            buttonLabel = "Echanger",
            onButtonClick = {

            },
            listImage = listOf(
                "https://images.example/commercial-push-1.jpg",
                "https://images.example/commercial-push-2.jpg"
            )
        )
    }
}
