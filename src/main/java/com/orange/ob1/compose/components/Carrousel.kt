/*
 * Builds an image carousel: a horizontal pager of images loaded from URL or source strings with
 * Coil, with a centred row of indicators below it. Each page can have an optional title, used as
 * its content description, and an optional click action, both matched by page index. The first
 * page to report its laid-out size sets a shared height state, and every page then uses that
 * height. Tapping an indicator launches an animated scroll to its page in a remembered coroutine
 * scope.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Shapes
import kotlinx.coroutines.launch

/**
 * Compose a carrousel
 * Implements [AsyncImage], [HorizontalPager] and [PagerIndicator]
 *
 * @param listImage List of image sources
 * @param listTitle List of image titles
 * @param listActions List of image actions
 *
 */
@Composable
fun OB1PictureCarrousel(
    listImage: List<String>,
    listTitle: List<String>? = null,
    listActions: List<() -> Unit>? = null,
) {
    // Pixel-to-dp factor, used in the positioning callback to convert a measured pixel height into
    // dp.
    val density = LocalDensity.current.density
    // The page count is read lazily from the image list, so an empty list gives no pages and no
    // indicators.
    val pagerState = rememberPagerState(pageCount = { listImage.size })
    val coroutine = rememberCoroutineScope()
    // Height of the first measured page, applied to every page once known
    val pagerHeight = remember { mutableStateOf(0.dp) }
    // Pages are unconstrained until a height is recorded. For example, a first image laid out at
    // 600 px on a 2.0 density screen gives Modifier.height(300.dp).
    val heightModifier = if (pagerHeight.value == 0.dp) Modifier else Modifier.height(pagerHeight.value)
    Column(modifier = Modifier.fillMaxWidth()) {
        HorizontalPager(state = pagerState) {
            // getOrNull lets listActions be shorter than listImage, so pages past its end are
            // simply not clickable.
            val pagerAction = listActions?.getOrNull(it)
            val actionModifier = pagerAction?.let { action->
                heightModifier.clickable (onClick = action)
            } ?: heightModifier

            AsyncImage(
                model = listImage[it],
                contentDescription = listTitle?.getOrNull(it),
                modifier = actionModifier.onGloballyPositioned {
                    // Integer pixels divided by the Float density gives a Float dp value.
                    val height = it.size.height / density
                    // Only the first measurement is stored, so later images with other aspect
                    // ratios are cropped to that height by ContentScale.Crop.
                    if (pagerHeight.value == 0.dp) pagerHeight.value = height.dp
                },
                contentScale = ContentScale.Crop
            )
        }

        Spacer(modifier = Modifier)

        Row( modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Bottom) {
            // One indicator per page, and only the indicator whose index equals currentPage is
            // drawn as selected.
            repeat(pagerState.pageCount) {
                PagerIndicator(
                    selected = pagerState.currentPage == it,
                    selectPage = { coroutine.launch{pagerState.animateScrollToPage(it)} }
                )
            }
        }
    }
}

/**
 * Compose a [PagerIndicator]
 * use box with clip
 */
@Composable
fun PagerIndicator(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    selectedColor : Color = OB1Colors.brand.secondary,
    color: Color = OB1Colors.gray4,
    selectPage: () -> Unit,
) {
    // Selection switches shape, width and height together between the theme's selected and
    // unselected values.
    val shape = if (selected) OB1Shapes.pagerIndicatorSelected else OB1Shapes.pagerIndicator
    val width = if (selected) OB1Dimens.pagerSelectedWidth else OB1Dimens.pagerWidth
    val height = if (selected) OB1Dimens.pagerSelectedHeight else OB1Dimens.pagerHeight
    // Padding comes before clickable, so the horizontal padding is outside the touch area. Clip
    // comes before background, so the colour fills only the clipped shape.
    Box(
        modifier = modifier
            .padding(horizontal = OB1Dimens.padding7)
            .clickable(onClick = selectPage)
            .clip(shape)
            .size(width, height)
            .background(if (selected) selectedColor else color, RectangleShape)
    )
}
