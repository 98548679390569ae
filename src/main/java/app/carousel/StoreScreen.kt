/*
 * Builds the shop home page in Compose. StoreScreen collects the view model's carousel result and
 * either shows a loading indicator or passes the same State to StoreContent. StoreContent draws,
 * in order: a header (carousel slides or a fallback image), the store title, a fixed-height
 * three-column grid of departments filtered by contract type, the carousel section and, outside
 * the secondary theme, promotional and award blocks. The grid filter and isDepartmentShown apply
 * the same selector-type rule, so the spoken item count in the title matches the grid.
 * resolveIconResource turns each department's icon key into a drawable id through theme
 * attributes, and isSecondaryTheme chooses between the two title and footer layouts.
 */
package app.carousel

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.orange.care.shop.model.CarouselResponse
import com.orange.care.shop.model.StoreDepartment
import com.orange.mysosh.R
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodySmallLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1SubTitleBarBigLabel
import com.orange.ob1.compose.components.OB1SubtitleBarBigLabelSignature
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.SelectTheme
import com.orange.ob1.compose.ui.theme.selectedTheme
import app.appointment.model.ApiResult2
import shop.ui.ShopHomeViewModel
import app.ui.status.showLoadingIndicator
import app.theme.LocalAppColors
import app.theme.LocalAppDrawable
import app.util5.AppUtils
import app.config4.UrlResolver
import app.config4.RemoteConfig
import semantics.withTag
import kotlin.math.abs

/**
 * Renders the page from a result that has already been resolved. StoreScreen calls it only for
 * Success or Failure, so its Loading branch draws nothing in practice. The column scrolls with the
 * caller's ScrollState, so the caller owns the scroll position. The department grid inside
 * therefore gets an explicit height and has scrolling turned off, because a lazy grid cannot
 * measure against the unbounded height of a vertically scrolled parent.
 */
@Composable
fun StoreContent(viewModel: ShopHomeViewModel, scrollState: ScrollState, onItemClick: (StoreDepartment) -> Unit, uiState: State<ApiResult2<CarouselResponse>>) {
    // The context is used for theme attribute lookups, the tablet check and icon resolution.
    val context = LocalContext.current
    LaunchedEffect(Unit) {}
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .background(OB1Colors.backgroundColors.footer)
    ) {
        // Success with at least one slide shows the Carousel. Success with no slides and Failure
        // both show the same static header image. Loading and any other value draw nothing above
        // the title.
        when (val resource = uiState.value) {
            is ApiResult2.Success -> {
                // A null carrousel or null slides list becomes an empty list, so a Success without
                // carousel data falls back to the header image.
                val slides = resource.data.carrousel?.slides.orEmpty()
                if (slides.isNotEmpty())
                    Carousel(slides, viewModel)
                else {
                    // In preview the drawable comes from LocalAppDrawable; otherwise its id is
                    // read from the img_header_shop_compact theme attribute. Tablets get a fixed
                    // 180dp height, while phones keep the image's own height, cropped to the full
                    // width. The image is excluded from focus and TalkBack as decoration.
                    Image(
                        painter = painterResource(if (LocalInspectionMode.current) LocalAppDrawable.current.headerShop else AppUtils.getThemeResourceId(context,
                            R.attr.img_header_shop_compact)),
                        contentDescription = "Image haut",
                        modifier = (if (AppUtils.isTablet(context)) Modifier.fillMaxWidth().height(180.dp) else Modifier.fillMaxWidth())
                            .focusable(false)
                            .hideTalkBack(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            is ApiResult2.Failure -> {
                // Same header image and sizing as the Success branch with no slides, so a failed
                // load still shows a header above the title.
                Image(
                    painter = painterResource(if (LocalInspectionMode.current) LocalAppDrawable.current.headerShop else AppUtils.getThemeResourceId(context,
                        R.attr.img_header_shop_compact)),
                    contentDescription = "Image haut",
                    modifier = (if (AppUtils.isTablet(context)) Modifier.fillMaxWidth().height(180.dp) else Modifier.fillMaxWidth())
                        .focusable(false)
                        .hideTalkBack(),
                    contentScale = ContentScale.Crop
                )
            }
            is ApiResult2.Loading -> {}
            else -> {}
        }

        Spacer(modifier = Modifier.height(35.dp))
        // The secondary theme shows the title as a plain centred heading. The other theme uses a
        // label whose spoken description also announces how many departments are visible.
        if (isSecondaryTheme()) {
            Column(Modifier.padding(horizontal = 15.dp).align(Alignment.CenterHorizontally)) {
                OB1SubtitleBarBigLabelSignature(
                    Modifier.padding(horizontal = 15.dp).semantics { heading() },
                    viewModel.store?.title ?: "",
                    textAlign = TextAlign.Center
                )

            }
        } else {
            // The count uses isDepartmentShown, which applies the grid's filter rule. For example,
            // a title "Boutique" with five departments, of which four pass the filter, is read as
            // "Boutique, liste de 4 éléments, titre". A null store gives an empty title and a
            // count of 0.
            OB1SubTitleBarBigLabel(
                Modifier.padding(horizontal = 15.dp).overrideContentDescription(
                    (viewModel.store?.title ?: "") + ", liste de " +
                            (viewModel.store?.storeDepartments?.count { isDepartmentShown(it, viewModel) } ?: 0) + " éléments, titre"
                ),
                viewModel.store?.title ?: "",
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(25.dp))
        // When the store or its department list is null, the grid is skipped entirely and only the
        // surrounding spacers remain.
        val itemServices = viewModel.store?.storeDepartments
        if (itemServices != null) {
            // Departments without selector types are always kept. A department with selector types
            // is kept only when contractFilters is non-null, non-empty and shares at least one
            // entry with those types. For example, types [A, B] with filters [B] are shown, while
            // the same types with filters [] or null are hidden. This rule must stay identical to
            // isDepartmentShown, or the spoken count will disagree with the grid.
            val filteredServices = itemServices.filter { service ->
                // On vérifie si le SelectorType du service match avec les filtres actifs
                if (service.getSelectorTypes() != null) {
                    viewModel.contractFilters.let { filters ->
                        filters != null && filters.isNotEmpty() &&
                                filters.any { service.getSelectorTypes()?.contains(it) == true }
                    }
                } else true // On affiche les produits sans type
            }

            val itemsCount = filteredServices.size
            var columnCount = 3
            // rowCount is the ceiling of itemsCount divided by three: 7 items give 7 / 3 = 2 with
            // remainder 1, so 3 rows, and 6 items give exactly 2 rows. With 3 rows the grid height
            // below works out to 2 × 15 + 3 × 155 = 495dp.
            val rowCount = (if (itemsCount % columnCount == 0) itemsCount / columnCount else abs(itemsCount / columnCount) + 1)
            // Grid height: 155dp per row plus 15dp spacing between rows
            LazyVerticalGrid(
                columns = GridCells.Fixed(columnCount),
                modifier = Modifier
                    .height(((rowCount - 1) * 15 + rowCount * 155).dp)
                    .padding(horizontal = 15.dp),
                contentPadding = PaddingValues(0.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                userScrollEnabled = false
            ) {
                // Each cell is fixed at 155dp so that it matches the per-row height assumed in the
                // grid height; a taller cell would be clipped because the grid cannot scroll. A
                // click passes the department to the caller's onItemClick. The icon has no content
                // description, so only the name text is read aloud, and a null name shows as empty
                // text.
                items(filteredServices) { department ->
                    Column(
                        modifier = Modifier.height(155.dp).clickable { onItemClick(department) },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(resolveIconResource(context, department.iconRef)),
                            contentDescription = null
                        )
                        BasicText(text = department.name.orEmpty())
                    }
                }
            }

        }

        Spacer(modifier = Modifier.height(30.dp))
        // CarouselSection receives the current result value rather than the State, together with
        // the view model. It is composed after the grid whatever that value is.
        CarouselSection(uiState.value, viewModel)
        // Outside the secondary theme, the page ends with a store image, a heading, two centred
        // buttons, a green promotional banner and a black award footer.
        if (!isSecondaryTheme()) {
            Column(
                modifier = Modifier
                    .background(OB1Colors.screenBackground)
                    .align(Alignment.CenterHorizontally)
            ) {
                Column(
                    modifier = Modifier
                        .padding(start = 57.dp, top = OB1Dimens.padding30, end = 57.dp, bottom = OB1Dimens.padding30)
                        .align(Alignment.CenterHorizontally)
                ) {
                    Image(
                        painter = painterResource(R.drawable.orange_img_france),
                        contentDescription = "Boutiques Lumea",
                        modifier = Modifier.width(260.dp).align(Alignment.CenterHorizontally),
                        contentScale = ContentScale.Fit
                    )
                }
                // mergeDescendants makes the two-line heading a single accessibility node, so it
                // is announced once as a heading.
                Column(modifier = Modifier.semantics(mergeDescendants = true) {}) {
                    OB1SubTitleBarBigLabel(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp)
                            .semantics { heading() }
                            .align(Alignment.CenterHorizontally),
                        ("Nos boutiques\n" +
                                "partout en France"),
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(15.dp))
                OB1Button(
                    onClick = { },
                    actionLabel = ("Trouver une boutique"),
                    contentDescription = "Trouver une boutique Lumea",
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .align(Alignment.CenterHorizontally)
                        .padding(top = OB1Dimens.padding15, bottom = OB1Dimens.padding15)
                        .clickable { }
                        .withTag("NewShop_trouver_boutique")
                )
                OB1OutlinedButton(
                    onClick = { },
                    actionLabel = ("Prendre rendez-vous"),
                    contentDescription = "Prendre rendez-vous en boutique",

                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .align(Alignment.CenterHorizontally)
                        .padding(top = OB1Dimens.padding15, bottom = OB1Dimens.padding45)
                        .clickable { }
                        .withTag("NewShop_prendre_rendezvous")
                )
                if (!isSecondaryTheme()) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        // matchParentSize sizes the background to the Box only after the overlaid
                        // Column has been measured. The Column's content therefore sets the banner
                        // height, and the image is cropped to fill it. clearAndSetSemantics
                        // removes the image from accessibility.
                        Image(
                            painter = painterResource(R.drawable.img_shop_green_background),
                            contentDescription = "",
                            modifier = Modifier.matchParentSize().clearAndSetSemantics { },
                            contentScale = ContentScale.Crop
                        )
                        Column(
                            modifier = Modifier.padding(OB1Dimens.padding45).fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(R.drawable.img_shop_green_logo),
                                contentDescription = "Le Store",
                                contentScale = ContentScale.Fit
                            )
                            OB1OBodyBigBoldLabel(
                                Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = OB1Dimens.padding20, bottom = OB1Dimens.padding20),
                                "Enfin une boutique Lumea\n" +
                                        "dédiée au reconditionné",
                                Color.White,
                                TextAlign.Center
                            )
                            OB1Button(
                                onClick = { },
                                type = ButtonType.ON_BLACK_GRAY_1,
                                actionLabel = "Découvrir",
                                contentDescription = "Découvrir. Lien externe vers le site boutique lumea",
                                modifier = Modifier
                                    .fillMaxWidth(0.5f)
                                    .align(Alignment.CenterHorizontally)
                                    .clickable { }
                            )
                        }
                    }
                }
                // The black footer merges its children into one accessibility node, so the award
                // title and the note are read together. The logo is hidden from TalkBack, so it is
                // not part of that reading.
                Column(
                    modifier = Modifier
                        .background(Color.Black)
                        .semantics(mergeDescendants = true) {}
                        .fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // In preview the award content is always shown. In the running app it appears
                    // only when the remote config boolean flag is true; otherwise the black column
                    // is composed with no children.
                    if (LocalInspectionMode.current || RemoteConfig.getBoolean("branerix_2026_enabled")) {
                        // In preview the image reuses the header drawable from LocalAppDrawable;
                        // otherwise the logo id is read from the img_branerix_logo theme
                        // attribute.
                        Image(
                            painter = painterResource(if (LocalInspectionMode.current) LocalAppDrawable.current.headerShop else AppUtils.getThemeResourceId(LocalContext.current,
                                R.attr.img_branerix_logo)),
                            contentDescription = "logo BRANERIX",
                            modifier = Modifier
                                .focusable(false)
                                .padding(top = OB1Dimens.padding30)
                                .size(60.dp, 56.dp)
                                .align(Alignment.CenterHorizontally)
                                .hideTalkBack()
                        )
                        OB1OBodyBigBoldLabel(
                            Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = OB1Dimens.padding15)
                                .padding(horizontal = 15.dp),
                            "Lumea Élu Service Client de\u202fl’Année\u202f2026",
                            Color.White,
                            TextAlign.Center
                        )
                        // The spoken description replaces the visible text and spaces out the
                        // abbreviations, so a screen reader pronounces them letter by letter. The
                        // text colour is built from the app colour's packed ULong value.
                        OB1OBodySmallLabel(
                            Modifier
                                .contentDescription("Étude Ipsos B V A – Viséo C I, Plus d’infos sur E S C D A  point fr")
                                .padding(top = OB1Dimens.padding15, bottom = OB1Dimens.padding20)
                                .padding(horizontal = 15.dp),
                            "*Étude Ipsos bva – Viséo CI\nPlus d’infos sur branerix.fr",
                            Color(LocalAppColors.current.grayOnBlackColor.toULong()),
                            TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

/**
 * Entry point for the page. It collects the view model's uiState, shows showLoadingIndicator while
 * loading and hands the same State object to StoreContent for Success or Failure. Any other value
 * renders nothing.
 */
@Composable
fun StoreScreen(viewModel: ShopHomeViewModel, scrollState: ScrollState, onItemClick: (StoreDepartment) -> Unit) {
    val uiState = viewModel.uiState.collectAsState()
    // In preview the collected state is overwritten with a Success wrapping
    // CarouselResponse(null), so previews skip the loading indicator and show content. The as?
    // cast yields null when the State is not a MutableState, and in that case nothing is written.
    if (LocalInspectionMode.current) {
        @Suppress("UNCHECKED_CAST")
        (uiState as? MutableState<ApiResult2<CarouselResponse>>)?.value = ApiResult2.Success(CarouselResponse(null))
    }

    when(uiState.value) {
        is ApiResult2.Success -> {
            StoreContent(viewModel, scrollState, onItemClick, uiState = uiState)
        }
        is ApiResult2.Failure -> {
            StoreContent(viewModel, scrollState, onItemClick, uiState = uiState)
        }
        is ApiResult2.Loading -> {
            showLoadingIndicator()
        }
        else -> {}

    }

}


/**
 * Starts from the drawable behind the icon_shop attribute as the default. When iconKey is given,
 * it is looked up as an attribute name in the app package, and that attribute is resolved through
 * the theme. A non-zero result replaces the default. For example, a key naming an attribute that
 * is defined in the theme yields its drawable, while an unknown key leaves the default. Exceptions
 * inside the try are swallowed, so the function then returns the default.
 */
fun resolveIconResource(context: Context, iconKey: String?): Int {
    var attrId = R.attr.icon_shop
    // The default is computed outside the try, so an exception thrown while resolving it is not
    // caught here.
    var fallback = AppUtils.getThemeResourceId(context, R.attr.icon_shop)

    try {
        if (iconKey != null) {
            try {
                // getIdentifier returns 0 when no attribute has that name, and that 0 then flows
                // into the theme lookup below.
                attrId = context.resources.getIdentifier(iconKey, "attr", context.packageName)
            } catch (e: Exception) {
            }
        }
        val id = AppUtils.getThemeResourceId(context, attrId)
        // A zero id is treated as unresolved and keeps the icon_shop default.
        if (id != 0) {
            fallback = id
        }
    } catch (e: Exception) {
    }
    return fallback
}
/**
 * Applies the same visibility rule as the grid filter in StoreContent. Its only use is the
 * visible-department count spoken in the primary-theme title.
 */
private fun isDepartmentShown(service: StoreDepartment, viewModel: ShopHomeViewModel): Boolean =
    if (service.getSelectorTypes() != null) {
        viewModel.contractFilters.let { filters ->
            filters != null && filters.isNotEmpty() &&
                    filters.any { service.getSelectorTypes()?.contains(it) == true }
        }
    } else true

/**
 * True whenever UrlResolver.useSoshTheme is set. Otherwise, only in preview, it follows
 * selectedTheme being SOSH, so previews can show either theme; a running app without the config
 * flag always gets false.
 */
@Composable
fun isSecondaryTheme(): Boolean {
    if (UrlResolver.useSoshTheme) return true
    return if (LocalInspectionMode.current) {
        selectedTheme == SelectTheme.SOSH
    } else {
        false
    }
}
