/*
 * Renders an offer-and-options screen from three asynchronous results held by a view model.
 * ValreRexRoute collects the offer details, installed options and eligibilities, starting each
 * from Empty, and passes them to ValreRexContent. ValreRexContent uses the offer details result
 * alone to decide whether anything is laid out. It then stacks eligibility-driven sections, offer
 * sections and the installed options list in one scrolling column, and ends with an optional
 * survey read from remote config. A flag set while the options list is composed is passed to the
 * offer result section, so the options block must stay above that call.
 */
package app.valrerex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.orange.care.core.model.Survey
import com.orange.care.o2.model.o2.details.O2ContractAction
import com.orange.care.o2.model.o2.details.O2ContractActionType
import com.orange.care.o2.model.o2.details.O2LinkComponent
import com.orange.care.o2.model.o2.details.O2LinkItem
import com.orange.care.o2.model.o2.details.LanmeZoDetails
import com.orange.care.o2.model.o2.details.LanmeZoInstalledOption
import com.orange.care.o2.model.o2.Eligibilities
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1SubtitleBarBigLabelSignature
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.appointment.model.ApiResult2
import app.offer.OfferViewModel
import kotlinx.serialization.builtins.nullable
import app.util5.AppUtils
import app.util5.CommonUi
import app.config4.UrlResolver
import app.config4.RemoteConfig
import analytics4.AnalyticsTracker
import androidx.navigation.NavHostController as NavController2
import app.offer.ui.InstalledOptionClickAction
import app.offer.ui.OfferDetailsContent
import app.offer.ui.OfferResultContent
import app.offer.ui.OfferScreen
import app.offer.ui.renderCommercialOffer
import app.offer.ui.renderCommercialOptions
import app.offer.ui.renderRelationalPushes
import app.offer.ui.ErrorContent
import app.net2.ApiUtils
import app.ui.status.showError
import app.ui.status.showLoadingIndicator
import app.ui.status.showLoadingPlaceholder
import app.ui.status.showSurveyDialog
import app.billing.AuthException

// Sample offer details
private val samples = listOf(
    LanmeZoDetails(
        name = "Nom de l'offre",
        totalPriceAmount = 534,
        deviceRentedLabel = "Sans location", engagementLabel = "Sans engagement", accessibleEngagementLabel = "Sans engagement",
        priceDetailsLink = O2LinkItem("Détail du prix cheeer"),
        changeOfferLink = O2LinkItem("Changer d'offre"),
        offerComponents = arrayListOf(
            O2LinkComponent(name = "Lien1"),
            O2LinkComponent(name = "Lien2", descriptions = arrayListOf("Description2 plus longue")),
            O2LinkComponent(name = "Ipsum loretum factum", descriptions = arrayListOf("Description3 avec vraiment long pour vérifier le fonctionnement", "deuxième item en plus")),
        ),
        contractActions = arrayListOf(
            O2ContractAction("action1", O2ContractActionType.lien),
            O2ContractAction("action2button", O2ContractActionType.bouton),
            O2ContractAction("action3" , O2ContractActionType.lien),
        ),
    ),
    LanmeZoDetails(
        name = "Nom de l'offre",
        deviceRentedLabel = "Sans location", engagementLabel = "Sans engagement", accessibleEngagementLabel = "Sans engagement",
        endDateLabel = "Valable jusqu'à la fin de l'année",
        reloadOfferLink = O2LinkItem("Recharger"),
        subscribeOfferLink = O2LinkItem("Souscrire"),
        offerComponents = arrayListOf(
            O2LinkComponent(name = "Lien1"),
            O2LinkComponent(name = "Lien2", descriptions = arrayListOf("Description2 plus longue", "deuxième ligne")),
        ),
        contractActions = arrayListOf(
            O2ContractAction("action1", O2ContractActionType.lien),
            O2ContractAction("action2button", O2ContractActionType.bouton),
            O2ContractAction("action3" , O2ContractActionType.lien),
        ),
    )
)

/**
 * Each parameter may be null, which skips its sections entirely without hiding the screen; only
 * offerDetails can hide the whole content. isOfferEligible is only forwarded to OfferScreen, and
 * cid is forwarded to every section and to analytics.
 */
@Composable
fun ValreRexContent(
    offerDetails: ApiResult2<LanmeZoDetails>?,
    installedOptions: ApiResult2<ArrayList<LanmeZoInstalledOption>>?,
    eligibilities: ApiResult2<Eligibilities>?,
    cid: String,
    isOfferEligible: Boolean
) {
    val context = LocalContext.current
    // Read once per composition and passed to every section renderer, so they all follow the same
    // theme.
    val isDarkTheme = CommonUi.isDarkThemeEnabled(context)
    // The branches map states to visibility. An auth failure still shows the content. Any other
    // failure shows an error and hides the content. Empty shows a loading indicator and hides the
    // content. Success, Loading and a null offerDetails all fall to the else branch and show the
    // content. For example, with offerDetails null the column is drawn, but the three offer
    // sections below are skipped.
    val showOfferEligibilities = when (offerDetails) {
        is ApiResult2.Failure -> {
            if (offerDetails.cause is AuthException) {
                true
            } else {
                showError(offerDetails.cause)
                false
            }
        }
        is ApiResult2.Empty -> {
            showLoadingIndicator()
            false
        }
        else -> true
    }
    // Content is hidden while the offer details load or after a failure other than an auth error
    if (showOfferEligibilities) {
        // analytics
        LaunchedEffect(cid) {
            // Keyed on cid, so the screen is tracked once per cid while the content stays
            // composed. It runs again if cid changes, or if the content is hidden and shown again.
            // The theme flag only selects which of the two literal identifiers is sent.
            AnalyticsTracker.trackScreen(
                312, "hp_rubrique", "offreoptions_accueil", "offre_options", null, cid,
                if (UrlResolver.useSoshTheme) "p5ADTfsS" else "KKb1jvJc", null
            )
        }

        // The order of children here is the on-screen order: relational pushes, offer screen,
        // commercial offer, options, offer result, commercial options, offer details, then the
        // survey.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .background(OB1Colors.screenBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (eligibilities != null) {
                renderRelationalPushes(eligibilities, cid, isDarkTheme)
            }

            if (offerDetails != null) {
                OfferScreen(offerDetails, cid, isOfferEligible, isDarkTheme)
            }

            if (eligibilities != null) {
                renderCommercialOffer(eligibilities, cid, isDarkTheme)
            }

            // list of options
            var hasInstalledOptions = false
            // hasInstalledOptions ends true for Empty, for a non-empty Success and for Failure. It
            // stays false for null, for Loading, and for a Success whose list is null or empty,
            // which renders nothing at all.
            when (installedOptions) {
                null -> {}
                is ApiResult2.Empty -> {
                    showLoadingPlaceholder()
                    hasInstalledOptions = true
                }
                is ApiResult2.Success -> {
                    val options = installedOptions.data
                    // Resolved once, before the loop, and shared as the fallback icon of every
                    // option row.
                    val themeIcon = AppUtils.getThemeResourceId(context, R.attr.icon_package_subscription)
                    if (options != null && options.isNotEmpty()) {
                        hasInstalledOptions = true

                        // Space before the section title
                        Spacer(
                            modifier = Modifier.height(OB1Dimens.padding45)
                        )

                        // The title and spacer are emitted only when there is at least one option,
                        // so an empty list leaves no empty section header.
                        OB1SubtitleBarBigLabelSignature(
                            modifier = Modifier
                                .fillMaxWidth(1.0f)
                                .padding(start = OB1Dimens.padding15, end = OB1Dimens.padding15),
                            text = "Vos options"
                        )

                        Row {
                            Column(
                                modifier = Modifier
                                    .padding(start = 0.dp, end = OB1Dimens.padding15)
                            ) {
                                // Each row is built from one option. A null name becomes an empty
                                // title, and only the first product label is used as the
                                // description. Infos and accessible infos are joined one per line.
                                // substitutesPriceInfo, when present, replaces both priceLabel and
                                // priceDescription. Example: an option with productsLabels ["A",
                                // "B"] shows "A" as its description and gets the WARNING state.
                                options.forEach {
                                    OB1ListItem(
                                        modifier = Modifier,
                                        title = it.name ?: "",
                                        description = it.products?.productsLabels?.firstOrNull(),
                                        subdescription = it.infos?.joinToString(separator = "\n"),
                                        subdescriptionContentDescription = it.accessibleInfos?.joinToString(separator = "\n"),
                                        imageUrl = if (UrlResolver.useSoshTheme) it.picto?.pictoSoshUrl else it.picto?.pictoUrl,
                                        icon = themeIcon,
                                        price = it.substitutesPriceInfo ?: it.priceLabel,
                                        priceContentDescription = it.substitutesPriceInfo ?: it.priceDescription,
                                        state = if (it.products?.productsLabels?.isNotEmpty() == true) State.WARNING else null,
                                        onClick = remember(it, context) { InstalledOptionClickAction(it, context) }
                                    )
                                }
                            }
                        }
                    }
                }
                is ApiResult2.Failure -> {
                    // A failed options load is shown in place and still counts as having options,
                    // so OfferResultContent receives true.
                    ErrorContent(installedOptions.cause)
                    hasInstalledOptions = true
                }
                is ApiResult2.Loading -> {}
            }

            if (offerDetails != null) {
                // Receives the flag computed by the options block above, which is why this call
                // must come after it.
                OfferResultContent(offerDetails, cid, isDarkTheme, hasInstalledOptions)
            }

            if (eligibilities != null) {
                renderCommercialOptions(eligibilities, cid, isDarkTheme)
            }

            if (offerDetails != null) {
                OfferDetailsContent(offerDetails, cid, isDarkTheme)
            }

            // Survey
            if (RemoteConfig.getBoolean("survey_offre_options_enabled")) {
                // The survey JSON is decoded every time this block composes while the flag is on.
                // The nullable serializer lets a JSON null yield a null survey rather than an
                // exception.
                var survey: Survey? = null
                try {
                    survey = ApiUtils.json.decodeFromString(
                        Survey.serializer().nullable,
                        RemoteConfig.getString("survey_offre_options")
                    )
                    // These assignments overwrite whatever analytics names the configuration held,
                    // tying the survey to this screen's tracking names.
                    survey?.analyticsItemName = "offreoptions_accueil"
                    survey?.analyticsItemCategory = "offre_options"
                } catch (e: Exception) {
                    // An invalid survey configuration just hides the survey
                }
                // A decoded survey without a link is treated like a missing one. The dialog call
                // sits in composition, so it is invoked again on each recomposition of this part.
                if (survey?.link != null) {
                    showSurveyDialog(null, survey, null)
                }
            }
        }
    }
}

/**
 * navController is accepted but not used by this function. Content rendering is delegated entirely
 * to ValreRexContent.
 */
@Composable
fun ValreRexRoute(
    navController: NavController2,
    lanmeZoVM: OfferViewModel,
    cid: String,
    isOfferEligible: Boolean,
)
{
    // Starting from Empty means the first frame, and any time before the offer details arrive,
    // shows only the loading indicator, because Empty hides the content in ValreRexContent.
    val offerDetails by lanmeZoVM.offerDetailsState.collectAsState(initial = ApiResult2.Empty)
    // The options and eligibilities also start as Empty, so the options placeholder can appear
    // once the offer details are no longer Empty.
    val installedOptions by lanmeZoVM.installedOptionsState.collectAsState(initial = ApiResult2.Empty)
    val eligibilities by lanmeZoVM.eligibilitiesState.collectAsState(initial = ApiResult2.Empty)

    // The view model keeps the three results untyped; each holds what its loader publishes.
    @Suppress("UNCHECKED_CAST")
    ValreRexContent(
        offerDetails as ApiResult2<LanmeZoDetails>,
        installedOptions as ApiResult2<ArrayList<LanmeZoInstalledOption>>,
        eligibilities as ApiResult2<Eligibilities>,
        cid,
        isOfferEligible
    )
}
