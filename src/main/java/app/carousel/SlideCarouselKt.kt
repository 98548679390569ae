/*
 * Shows the shop home carousel of slides in a horizontal pager that loops without end, with page
 * dots, a play/pause control and a legal-notice sheet. Carousel owns the pager state and the
 * bottom-sheet flag, and draws each page through SlidePagerPage. SlideItem lays out a slide image
 * with SlideContent on top of it, and sizes that overlay from the image's measured size. Slide
 * taps go to trackSlideClick, which opens the slide link and then records a click. The view
 * model's isLoading flag acts as the pause state: while it is false and there is more than one
 * slide, the pager moves on every five seconds.
 */
package app.carousel

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.shop.model.Slide
import com.orange.mysosh.R
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1OBodyBoldLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1OBodySmallBoldLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.PagerIndicator
import com.orange.ob1.compose.ui.theme.OB1Dimens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shop.ui.ShopHomeViewModel
import app.util5.AppUtils
import app.util5.parse
import app.util5.isNotEmpty
import app.config4.UrlResolver
import analytics4.AnalyticsTracker
import app.theme.LocalAppDrawable
import app.ui.theme.invertBlackWhite
import com.orange.ob1.compose.ui.theme.OB1Colors

/**
 * Carousel maps the pager's raw page numbers onto slide indices with currentPage %
 * carouselItems.size whenever there is more than one slide. It shares displayConditionsBottomSheet
 * with every slide, so tapping a legal link on any slide opens the sheet for the slide that is
 * current.
 */
@Composable
fun Carousel(carouselItems: List<Slide>, viewModel: ShopHomeViewModel) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // With two or more slides the pager reports Int.MAX_VALUE pages so it seems to have no
        // end. With one slide or none, the page count is just the list size, so the single slide
        // does not scroll.
        val countItems = if (carouselItems.size > 1) Int.MAX_VALUE else carouselItems.size
        // The start page is the multiple of the slide count nearest below Int.MAX_VALUE / 2, so it
        // maps to slide 0 and leaves room to swipe both ways. For example, with 4 slides:
        // 1073741823 - 1073741823 % 4 = 1073741820, and 1073741820 % 4 = 0.
        val pagerState = rememberPagerState(
            initialPage = if (carouselItems.size > 1) (Int.MAX_VALUE / 2) - (Int.MAX_VALUE / 2) % carouselItems.size else 0,
            pageCount = { countItems }
        )
        val scope = rememberCoroutineScope()
        val displayConditionsBottomSheet = remember {
            mutableStateOf(false)
        }
        // isLoading is read as "paused": true stops the auto scroll, and false lets it run.
        var isPlaying = viewModel.isLoading
        if (isPlaying.value.not() && carouselItems.size > 1) {
            // The effect is keyed on currentPage, so any page change restarts it, and a manual
            // swipe or dot tap resets the five-second timer. When the if condition turns false,
            // the effect leaves composition and its pending delay is cancelled.
            LaunchedEffect(pagerState.currentPage, isPlaying) {
                //pager auto scroll
                delay(5000)
                val oneMoreThanTheCurrentPage = pagerState.currentPage + 1
                pagerState.animateScrollToPage(oneMoreThanTheCurrentPage)
            }
        }
        // The list is remembered so its contents survive recomposition, and it is handed to
        // SlidePagerPage with every page call.
        var trackedPages = remember { mutableListOf<Int>() }
        // Each slide is shown, and tracked once, the first time its page is current.
        val slidePage = SlidePagerPage(carouselItems, pagerState, trackedPages, displayConditionsBottomSheet)
        // The lambda gets the raw pager page, which can be near Int.MAX_VALUE, not a slide index.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
        ) { page -> with(slidePage) { invoke(page) } }
        Spacer(Modifier.height(OB1Dimens.padding15))
        if (carouselItems.size > 1) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom
            ) {
                Spacer(Modifier.weight(1f))
                // There is one dot per real slide, not per pager page. The dot whose index equals
                // currentPage % size is drawn as selected and gets the "current" accessibility
                // string.
                for (i in 0 until carouselItems.size) {
                    val description =
                        if ((if (carouselItems.size > 1) pagerState.currentPage % carouselItems.size else pagerState.currentPage) == i)
                            stringResource(
                                R.string.shop_carousel_page_indicator_current_description,
                                i + 1
                            ) else stringResource(
                            R.string.shop_carousel_page_indicator_description,
                            i + 1
                        )
                    PagerIndicator(
                        modifier = Modifier.contentDescription(description),
                        selected = (if (carouselItems.size > 1) pagerState.currentPage % carouselItems.size else pagerState.currentPage) == i,
                        selectedColor = OB1Colors.brand.secondary,
                        color = OB1Colors.gray4,
                        selectPage = {
                            scope.launch {
                                // stay in the current loop of the endless pager
                                var page = i
                                if (carouselItems.size > 1) {
                                    val currentPage = pagerState.currentPage
                                    // This moves to dot i inside the loop that is showing now,
                                    // rather than jumping to raw page i far away. For example,
                                    // with 3 slides at page 1073741825 (slide 2), tapping dot 0
                                    // gives 0 - 2 + 1073741825 = 1073741823, which is two pages
                                    // back.
                                    page = page - currentPage % carouselItems.size + currentPage
                                }
                                pagerState.animateScrollToPage(page)
                            }
                        }
                    )
                }
                Spacer(Modifier.weight(1f))
                // While paused (isLoading true) the icon offers "play", and while running it
                // offers "pause". The drawable follows the same flag.
                val playOrPause =
                    if (isPlaying.value) stringResource(R.string.shop_carousel_play_button_play) else
                        stringResource(R.string.shop_carousel_pause_button_pause)
                OB1Icon(
                    modifier = Modifier.padding(end = OB1Dimens.padding15).overrideContentDescription(
                        playOrPause
                    ).clickable {
                        // Flipping the flag recomposes Carousel, which adds or removes the
                        // auto-scroll effect above.
                        viewModel.isLoading.value = !viewModel.isLoading.value
                    },
                    size = 14.dp,
                    icon = if (isPlaying.value) LocalAppDrawable.current.carrouselPlayIcon else LocalAppDrawable.current.carrouselPauseIcon
                )
            }
        }
        if (displayConditionsBottomSheet.value) {
            // The sheet always shows the legal notice of the slide that is current now, found with
            // the same modulo mapping as the dots.
            val slide =
                carouselItems[if (carouselItems.size > 1) pagerState.currentPage % carouselItems.size else pagerState.currentPage]
            // stop the carousel auto scroll when the displays condition screen is displayed
            isPlaying.value = true

            ShowLegalNoticeSheet(
                slide.legalNotice,
                slide.textColor,
                displayConditionsBottomSheet,
                isPlaying,
            )
        }
    }
}

/**
 * SlideItem draws one slide as a clickable image with text overlaid at its bottom start. index is
 * the slide's position counted from zero; the visible and tracked labels add one to it.
 */
@Composable
fun SlideItem(
    slide: Slide,
    displayConditionsBottomSheet: MutableState<Boolean>,
    index: Int
) {
    val context = LocalContext.current
    // In landscape, size stores the measured image height and rememberedHeight stores its width.
    // In portrait, size stores the image width. Both start at 0.dp until the first layout pass.
    val size = remember { mutableStateOf(0.dp) }
    val rememberedHeight = remember { mutableStateOf(0.dp) }
    // This is the width-to-height ratio forced on the landscape image, picked once from a theme
    // flag in UrlResolver.
    val ratio = remember { if (UrlResolver.useSoshTheme) 2.89f else 2.5f }
    val density = LocalDensity.current
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .fillMaxHeight()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            contentAlignment = Alignment.BottomStart
        ) {
            val tablet = AppUtils.isTablet(context)

            // Tablets always take the landscape layout, whatever their orientation.
            val isLandscape =
                tablet || LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
            if (isLandscape) {
                AsyncImage(
                    model = slide.images?.medium,
                    contentDescription = null,
                    modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .aspectRatio(ratio)
                            .contentDescription("${slide.alt} page ${index + 1} sur 3")
                        .onGloballyPositioned {
                            // Pixel sizes are turned into dp with the current density, so they can
                            // drive the overlay's width and height modifiers.
                            size.value = density.run { it.size.height.toDp() }
                            rememberedHeight.value = density.run { it.size.width.toDp() }
                        }
                        .clickable {
                            // Both image branches send a tap to the same handler, with the page
                            // name "hp_boutique".
                            trackSlideClick(context, slide, index, "hp_boutique")
                        },
                    alignment = Alignment.TopStart,
                    contentScale = ContentScale.Fit
                )
                SlideContent(
                    Modifier
                        .align(Alignment.BottomStart)
                        .width(if (rememberedHeight.value > 0.dp) rememberedHeight.value * 0.48f else 180.dp)
                        .height(size.value)
                        .padding(
                            start = OB1Dimens.padding30,
                            top = OB1Dimens.padding15,
                            end = OB1Dimens.padding30,
                            bottom = OB1Dimens.padding10
                        ),
                    slide,
                    displayConditionsBottomSheet
                )
            } else {
                AsyncImage(
                    model = slide.images?.small,
                    contentDescription = null,
                    modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .contentDescription("${slide.alt} page ${index + 1} sur 3")
                        .onGloballyPositioned {
                            size.value = density.run { it.size.width.toDp() }
                        }
                        .clickable {
                            trackSlideClick(context, slide, index, "hp_boutique")
                        },
                    alignment = Alignment.TopStart,
                    contentScale = ContentScale.FillWidth
                )
                SlideContent(
                    Modifier
                        .height(if (size.value > 0.dp) size.value / 2 else 0.dp)
                        .fillMaxWidth()
                        .padding(
                            start = OB1Dimens.padding15,
                            top = OB1Dimens.padding15,
                            end = OB1Dimens.padding15,
                            bottom = OB1Dimens.padding10
                        ),
                    slide,
                    displayConditionsBottomSheet
                )
            }
        }
    }
}

/**
 * SlideContent stacks three rows in a column: an optional tag with a date, then the title and
 * description, then an optional legal link. The middle block takes up all the height left over.
 */
@Composable
private fun SlideContent(
    modifier: Modifier,
    slide: Slide,
    displayConditionsBottomSheet: MutableState<Boolean>
) {
    Column(modifier = modifier) {
        // The tag row, and the date inside it, only appear when the tag text is not empty. The
        // date is only checked inside that row.
        if (slide.tag.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .semantics(mergeDescendants = true) {},
                verticalAlignment = Alignment.CenterVertically
            ) {
                // parse returns a styled string and a background color for the tag. Only the tag
                // row uses the color; the title and description drop it.
                val (annotatedString, tagColor) = parse(slide.tag, slide.textColor.toString())
                Column(
                    modifier = Modifier
                        .background(tagColor)
                        .height(OB1Dimens.size26),
                    verticalArrangement = Arrangement.Center
                ) {
                    OB1OBodyBoldLabel(
                        modifier = Modifier.padding(horizontal = OB1Dimens.padding10),
                        annotatedString = annotatedString,
                        color = textColor(slide.textColor),
                        textAlign = TextAlign.Center
                    )
                }
                if (slide.date.isNotEmpty()) {
                    OB1OBodyLabel(
                        modifier = Modifier.padding(start = OB1Dimens.padding7),
                        color = textColor(slide.textColor),
                        text = slide.date.toString(),
                    )
                }
            }
        }
        // weight(1f) lets the title and description fill the space between the tag row and the
        // legal row, centred vertically. Merged semantics make them read as one unit.
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .weight(1f)
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Center
        ) {
            // The title is cut to two lines and the description below to three, both with an
            // ellipsis.
            if (slide.title.isNotEmpty()) {
                val (annotatedString, _) = parse(slide.title, slide.textColor.toString())
                OB1SubTitleBarLabel(
                    annotatedString = annotatedString,
                    color = textColor(slide.textColor),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }

            if (slide.description.isNotEmpty()) {
                val (annotatedString, _) = parse(
                    slide.description,
                    slide.textColor.toString()
                )
                OB1OBodySmallBoldLabel(
                    annotatedString = annotatedString,
                    color = textColor(slide.textColor),
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // This label is built before the checks below. It puts " Bouton" after the button label,
        // or after "null" when there is no legal notice.
        val legalsDescription = "${slide.legalNotice?.showButtonLabel} Bouton"
        // The legal row needs some label text (the button label or the legals) and also non-empty
        // notice content. Legals text alone shows nothing.
        if (slide.legalNotice?.showButtonLabel.isNotEmpty() || slide.legals.isNotEmpty()) {
            if (slide.legalNotice?.content.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .semantics(mergeDescendants = true) {}
                        .clickable {
                            // Setting the shared flag makes Carousel open the sheet for the
                            // current slide.
                            displayConditionsBottomSheet.value = true
                        }
                ) {
                    // The notice's own button label wins, and the slide's legals text is the
                    // fallback.
                    val text: String? =
                        if (slide.legalNotice?.showButtonLabel.isNotEmpty()) {
                            slide.legalNotice?.showButtonLabel
                        } else slide.legals
                    val (annotatedString, _) = parse(
                        text,
                        invertBlackWhite(slide.legalNotice?.background)
                    )
                    OB1OBodySmallBoldLabel(
                        annotatedString = annotatedString,
                        color = if (slide.legalNotice?.background == "black") Color.White else Color.Black,
                        modifier = Modifier.overrideContentDescription(legalsDescription)
                    )
                    if (slide.legalNotice?.content.isNotEmpty()) {
                        OB1Icon(
                            modifier = Modifier.padding(start = OB1Dimens.padding7).overrideContentDescription(
                                ""
                            ),
                            icon = LocalAppDrawable.current.aboutIcon,
                            size = 14.dp,
                            tint = if (slide.legalNotice?.background == "black") Color.White else Color.Black,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Only the exact string "black" gives black text; any other value, null included, gives white.
 */
private fun textColor(color: String?): Color =
    if (color == "black") Color.Black else Color.White

/**
 * trackSlideClick first opens the slide link with a tag such as "boutique_carrousel_2" for index
 * 1, and then sends a "click" event. The analytics fields are read with safe calls, so a slide
 * without analytics data sends nulls instead of failing.
 */
private fun trackSlideClick(context: Context, slide: Slide, index: Int, pageName: String) {
    LinkOpener(slide.link).open(
        context,
        "boutique_carrousel_${index + 1}",
        slide.alt,
        slide.alt,
        "hp_boutique"
    )
    AnalyticsTracker.track(
        "click",
        slide.analytics?.zid,
        slide.analytics?.code,
        pageName,
        slide.analytics?.advTracker
    )
}
