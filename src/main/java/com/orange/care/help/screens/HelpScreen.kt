/*
 * Builds the help screen with Jetpack Compose. HelpScreen reads the identity LiveData and the help
 * UI StateFlow from HelpViewModel, then passes a first name and either the success state or null
 * to HeroZoneScreen. HeroZoneScreen lays out one LazyColumn: a greeting header, a sticky chat bar,
 * the line selector, action rows, a procedures link, the survey and a contact block. Tapping an
 * action row goes through onActionClick, which either opens the action here via openAction or
 * redirects to an assistance selector link. HelpViewModel acts as shared mutable state: the screen
 * writes its list state, survey flag and initial-action fields, and openAction does nothing unless
 * its fragment is non-null.
 */
package com.orange.care.help.screens

import equipment.tag.ActionIds
import analytics4.AnalyticsTracker
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.appointment.model.ApiResult2 as Resource
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.R
import com.orange.care.djingo.components.defaultscreen.LoadingScreen
import com.orange.care.djingo.getColor
import com.orange.care.djingo.isSticking
import com.orange.care.djingo.models.HelpContractItem
import com.orange.care.equipment.model.Action
import com.orange.care.help.HelpViewModel
import com.orange.care.help.screens.state.HelpUIState
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.OB1SubTitleBarBigLabel
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.config4.UrlResolver
import app.config4.RemoteConfig
import app.config4.ProviderRegistry
import app.DeeplinkIntentFactory
import app.contract.ui.ContractDeeplinks
import app.dialog3.SpeedTestDialogs
import util.StringUtils
import app.util5.AppUtils

/**
 * Full-width band, OB1Dimens.padding15 tall and painted with the theme's large divider color, used
 * to separate sections of the help list.
 */
@Composable
fun HSpacer() {
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(OB1Dimens.padding15)
            .background(getColor(R.attr.private_ob1_large_divider_background_color))
    )
}

@Composable
fun HelpScreen(
    helpViewModel: HelpViewModel,
    djingoViewModel: DjingoViewModel
) {
    // Remembered across recompositions and starting empty, so the greeting uses the no-name title
    // variants until the identity call succeeds.
    val profileName = remember { mutableStateOf("") }
    val identityUIState = helpViewModel.identification.observeAsState().value
    // Any state other than Success or Failure, including null before the LiveData emits, shows
    // LoadingScreen; the help state below is still composed in the same pass.
    when (identityUIState) {
        is Resource.Success -> {
            // A missing identity or first name falls back to an empty string, which selects the
            // no-name titles in HeroZoneScreen.
            profileName.value =
                identityUIState.data.identity?.firstName?.toString() ?: ""
        }
        is Resource.Failure -> {
            profileName.value = ""
        }
        else -> {
            LoadingScreen()
        }
    }

    val helpState = helpViewModel.helpUIState.collectAsState().value
    // An Error state still renders HeroZoneScreen with a null state, so the header, chat bar and
    // contract selector remain and only the state-driven rows disappear.
    when (helpState) {
        is HelpUIState.Loading -> LoadingScreen()
        is HelpUIState.Success -> {
            HeroZoneScreen(
                helpViewModel,
                djingoViewModel,
                profileName.value,
                helpViewModel.helpContractsList,
                helpState
            )

            // Opens a preselected action once the success state is available. The initial fields
            // are cleared only when a matching action is found, so a non-matching id is looked up
            // again on every recomposition.
            if (StringUtils.isNotEmpty(helpViewModel.initialActionId)) {
                val actionsList = ArrayList<Action>()
                // Searches the TV actions when initialUsageCodeTv equals the same literal that
                // onActionClick sends as usageCodeTv for TV actions; otherwise it searches the
                // regular actions.
                if (helpViewModel.initialUsageCodeTv == "21001") {
                    helpState.tvActions?.let { actionsList.addAll(it) }
                } else {
                    helpState.actions?.let { actionsList.addAll(it) }
                }
                actionsList.firstOrNull { it.id == helpViewModel.initialActionId }?.let {
                    // Calls openAction directly, bypassing the brand check in onActionClick and
                    // passing no webview title or analytics values.
                    openAction(it, helpViewModel)
                    // Clearing all three fields keeps the action from opening again on the next
                    // recomposition.
                    helpViewModel.initialUsageCode = null
                    helpViewModel.initialActionId = null
                    helpViewModel.initialUsageCodeTv = null
                }
            }
        }
        is HelpUIState.Error -> {
            HeroZoneScreen(
                helpViewModel,
                djingoViewModel,
                profileName.value,
                helpViewModel.helpContractsList,
                null
            )
        }
    }
}

/**
 * A null helpState stands for the error case. Every row that reads it checks for null, so only the
 * header, chat bar, selector, procedures link, survey or divider, and a final divider render.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HeroZoneScreen(
    helpViewModel: HelpViewModel,
    djingoViewModel: DjingoViewModel,
    profileName: String,
    contracts: List<HelpContractItem>,
    helpState: HelpUIState.Success?
) {
    val listState = rememberLazyListState()

    // Assigned on every recomposition, so the view model always holds the state of the list
    // currently shown.
    helpViewModel.screenListState = listState
    val context = LocalContext.current
    // Runs once when this composable enters composition. The survey shows only when the remote
    // flag is on and the user has not already clicked it.
    LaunchedEffect(Unit) {
        helpViewModel.isSurveyVisible.value =
            RemoteConfig.isEnabled("is_help_survey_active") && !helpViewModel.hasSurveyBeenClicked(context)
    }

    LazyColumn(state = listState) {
        item { // Header
            Box(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painter = painterResource(AppUtils.getThemeResourceId(context, R.attr.img_herobackground)),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = OB1Dimens.padding15, end = OB1Dimens.padding15)
                        .align(Alignment.BottomCenter)
                ) {
                    // Order matters: unread messages in an active LP conversation come first, then
                    // any active conversation from either source, then a missing name. Because &&
                    // binds tighter than ||, an empty name with activeLPConversation true and zero
                    // unread skips the first two branches and yields help_label_need_help_21.
                    val title = if (profileName.isEmpty() && djingoViewModel.activeLPConversation == true && djingoViewModel.unreadMessage > 0) {
                        R.string.help_label_need_help_11
                    } else if (djingoViewModel.activeLPConversation == true && djingoViewModel.unreadMessage > 0) {
                        R.string.help_label_need_help_1
                    } else if (profileName.isEmpty() && (helpState != null && helpState.hasActiveDjingoConversation || djingoViewModel.activeLPConversation == true)) {
                        R.string.help_label_need_help_21
                    } else if (helpState != null && helpState.hasActiveDjingoConversation || djingoViewModel.activeLPConversation == true) {
                        R.string.help_label_need_help_2
                    } else if (profileName.isEmpty()) {
                        R.string.help_label_need_help_3
                    } else {
                        R.string.help_label_need_help
                    }
                    // The name is placed directly before the chosen phrase, so any separator
                    // between them must come from the string resource; with an empty name only the
                    // phrase shows.
                    val text = buildAnnotatedString {
                        append(profileName)
                        append(stringResource(title))
                    }
                    OB1SubTitleBarBigLabel(
                        Modifier
                            .fillMaxWidth()
                            .semantics { heading() }
                            .background(getColor(R.attr.ob1_header_help_background_color))
                            .padding(OB1Dimens.padding30),
                        text.text,
                        getColor(R.attr.ob1_text_color_help_title)
                    )
                }
            }
        }

        stickyHeader {
            // Remembered per listState and given index 1, the sticky header's position after the
            // header item at index 0. While it sticks, horizontal padding drops to 0 so the chat
            // bar spans the full width.
            val sticking = remember(listState) { listState.isSticking(1) }
            val horizontalPadding = if (sticking.value) 0.dp else OB1Dimens.padding15
            Column(
                modifier = Modifier
                    .testTag("HELP_CHAT")
                    .padding(start = horizontalPadding, end = horizontalPadding)
            ) {
                StickyHeader(
                    djingoViewModel,
                    helpViewModel,
                    helpState?.hasActiveDjingoConversation
                )
            }
        }

        item {
            HSpacer()
        }

        // An empty contract list replaces this whole section with the LoadingError variant whose
        // retry button reloads contracts.
        if (contracts.isNotEmpty()) {
            item {
                LineSelector(contracts, helpViewModel)
            }
            if (helpState != null && helpState.isActionsLoading) {
                item {
                    LoadingActions()
                }
            }
            // At most one error row is shown, and an actions error takes precedence over a TV
            // actions error.
            if (helpState != null && helpState.isActionsError) {
                item {
                    LoadingError()
                }
            } else if (helpState != null && helpState.isTvActionsError) {
                item {
                    LoadingError()
                }
            }
            // Picks the description for the order row from the current contract's cross-brand
            // flags; the first true flag wins, and no contract gives the default label.
            val labelTroubleAction = if (helpViewModel.currentContract?.isSoshInOrange == true) {
                R.string.help_trouble_action_sosh
            } else if (helpViewModel.currentContract?.isOrangeInSosh == true) {
                R.string.help_trouble_action_orange
            } else {
                R.string.help_trouble_action
            }
            if (helpState != null && helpState.isTvActionsLoading) {
                item {
                    LoadingActions()
                }
            }
            // Finds the order action among the regular actions. It gets its own row only for
            // contracts where isMobile is exactly false, so a missing current contract hides it.
            val actionRo = helpState?.actions?.firstOrNull {
                it.id == ActionIds.ID_MLB_ORDER.id
            }
            if (helpViewModel.currentContract?.isMobile == false && actionRo != null) {
                item {
                    val title = stringResource(R.string.help_trouble_internet_elbedex)
                    val description = stringResource(labelTroubleAction)
                    val icon = AppUtils.getThemeResourceId(context, R.attr.icon_setup_and_repair)
                    OB1ListItem(
                        modifier = Modifier,
                        title = title,
                        description = description,
                        icon = icon
                    ) {
                        // Goes through the brand check in onActionClick with isTvAction left
                        // false, using the row title as webview title and tracking values.
                        onActionClick(
                            actionRo,
                            helpViewModel,
                            webviewTitle = title,
                            webviewTitleContentDescription = "$title, $description",
                            contentType = "aec_liens_parcours",
                            itemId = title,
                            itemName = "aide_affichage_hp",
                            itemCategory = title
                        )
                    }
                }
            }

            // TV action rows are listed before the regular actions.
            helpState?.tvActions?.let { tvActions ->
                items(items = tvActions) { action ->
                    TvLineItem(helpViewModel, action)
                }
            }

            helpState?.actions?.let { actions ->
                items(items = actions) { action ->
                    if (helpViewModel.currentContract?.isMobile == true) {
                        MobileLineItem(helpViewModel, action)
                    } else {
                        InternetLineItem(helpViewModel, action)
                    }
                }
            }

            item {
                val title = stringResource(R.string.help__track_procedures_title)
                val description = stringResource(R.string.help__track_procedures_desc)
                val icon = AppUtils.getThemeResourceId(context, R.attr.icon_reminders)
                OB1ListItem(
                    title = title,
                    description = description,
                    icon = icon
                ) {
                    // Tracks the tap, then starts the procedures screen through the navigation
                    // provider. The cast throws ClassCastException if the provider is not a
                    // DeeplinkIntentFactory.
                    AnalyticsTracker.trackSelectContent("aec_liens_parcours", title, "aide_affichage_hp", title)
                    context.startActivity(
                        (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).trackProcedures(context)
                    )
                }
            }

            item {
                HSpacer()
            }

        } else {
            item {
                LoadingError(helpViewModel)
            }
        }

        item {
            if (helpViewModel.isSurveyVisible.value) {
                HSurvey(helpViewModel)
            } else {
                HSpacer()
            }
        }

        // The contact block and its two dividers appear only when activeLPConversation is exactly
        // false, there are no unread messages, and a non-null state reports no active
        // conversation; otherwise a single divider ends the list.
        if (djingoViewModel.activeLPConversation == false && djingoViewModel.unreadMessage <= 0 &&
            helpState != null && !helpState.hasActiveDjingoConversation
        ) {
            item {
                // With no current contract, an empty string is passed as the contract id.
                ContactDjingo(helpViewModel.currentContract?.cid ?: "")
            }
            item {
                HSpacer()
            }
            item {
                HSpacer()
            }
        } else {
            item {
                HSpacer()
            }
        }
    }
}

@Composable
fun LoadingActions() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(OB1Dimens.padding15),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = OB1Colors.brand.primary)
    }
}

/**
 * Used when the contract list is empty; the retry button tracks the tap and then calls
 * getContracts to reload.
 */
@Composable
fun LoadingError(helpViewModel: HelpViewModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = OB1Dimens.padding30,
                bottom = OB1Dimens.padding30,
                start = OB1Dimens.padding15,
                end = OB1Dimens.padding15
            )
    ) {
        OB1MessageView(
            state = State.WARNING,
            headline = stringResource(R.string.help_loading_error),
            buttonLabel = stringResource(R.string.equipment_mlb_ko_retry_action),
            onClick = {
                AnalyticsTracker.trackSelectContent("aec_selecteur_contrat_et_liens", "reessayer", "aide_hp", "reessayer")
                helpViewModel.getContracts()
            }
        )
    }
}

/**
 * Variant with no button, shown for action or TV action loading errors inside the contract
 * section.
 */
@Composable
fun LoadingError() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = OB1Dimens.padding30,
                bottom = OB1Dimens.padding30,
                start = OB1Dimens.padding15,
                end = OB1Dimens.padding15
            )
    ) {
        OB1MessageView(
            state = State.WARNING,
            headline = stringResource(R.string.help_loading_line_error)
        )
    }
}

/**
 * Opens the action here only when the contract brand agrees with UrlResolver.useSoshTheme: the
 * first brand constant is accepted with the flag off, the second with it on. Any other case,
 * including an undefined brand or no current contract, redirects through the assistance selector
 * link instead.
 */
fun onActionClick(
    action: Action,
    helpViewModel: HelpViewModel,
    isTvAction: Boolean = false,
    webviewTitle: String? = null,
    webviewTitleContentDescription: String? = null,
    contentType: String? = null,
    itemId: String? = null,
    itemName: String? = null,
    itemCategory: String? = null
) {

    if (helpViewModel.currentContract?.brand == PortfolioItemBrand.ORANGE
        && !UrlResolver.useSoshTheme
    ) {
        openAction(action, helpViewModel, webviewTitle, webviewTitleContentDescription, contentType, itemId, itemName, itemCategory)
    } else if (helpViewModel.currentContract?.brand == PortfolioItemBrand.SOSH && UrlResolver.useSoshTheme) {
        openAction(action, helpViewModel, webviewTitle, webviewTitleContentDescription, contentType, itemId, itemName, itemCategory)
    } else {
        // Tracking happens here, before the fragment check, so it is recorded even when nothing
        // opens.
        AnalyticsTracker.trackSelectContent(contentType, itemId, itemCategory, itemName)
        val assistanceLink = LinkCatalog.createLink("assistance/selector", helpViewModel.currentContract?.cid)
        // For example, a TV action with id A on a contract with usage code U yields usageCode=U,
        // the TV usageCodeTv literal, and action=A. A null usage code or action id leaves out its
        // key.
        val queryParams = HashMap<String, Any>()
        helpViewModel.currentContract?.usage?.usageCode?.let { queryParams["usageCode"] = it }
        if (isTvAction) {
            // This is the same literal HelpScreen compares initialUsageCodeTv against when
            // choosing the TV action list.
            queryParams["usageCodeTv"] = "21001"
        }
        action.id?.let { queryParams["action"] = it }
        assistanceLink.addQueryParams(queryParams)

        helpViewModel.fragment?.let {
            val contractBrand = helpViewModel.currentContract?.brand ?: PortfolioItemBrand.UNDEFINED
            // toString on a null contract id or usage code passes the text "null". The brand falls
            // back to UNDEFINED when there is no current contract.
            ContractDeeplinks.openContractLink(
                it, contractBrand, helpViewModel.currentContract?.cid.toString(), helpViewModel.currentContract?.usage?.usageCode.toString(),
                assistanceLink.inApp.toString(), false
            )
        }
    }
}

/**
 * Dispatches on the action id: two ids get dedicated handling, and every other action opens its
 * own link. Each branch needs a non-null fragment for its context.
 */
private fun openAction(
    action: Action,
    helpViewModel: HelpViewModel,
    webviewTitle: String? = null,
    webviewTitleContentDescription: String? = null,
    contentType: String? = null,
    itemId: String? = null,
    itemName: String? = null,
    itemCategory: String? = null
) {
    when (action.id) {
        ActionIds.ID_MLB_DEVICES.id -> {
            // The tracking values are forwarded to LinkOpener.open in the order contentType,
            // itemId, itemCategory, itemName.
            val pictoLink =
                LinkCatalog.createLink("mlb/map", helpViewModel.currentContract?.cid)
            helpViewModel.fragment?.let {
                LinkOpener(pictoLink).open(
                    it.requireContext(),
                    contentType,
                    itemId,
                    itemCategory,
                    itemName
                )
            }
        }
        ActionIds.ID_MLB_NETWORK_QUALITY.id -> {
            helpViewModel.fragment?.let {
                // The contract id is passed as text, so it becomes "null" when there is no current
                // contract.
                SpeedTestDialogs.showNetworkDialog(
                    it.requireContext(),
                    helpViewModel.currentContract?.cid.toString(),
                    true
                )
            }
        }
        else -> {
            helpViewModel.fragment?.let {
                // Only non-null overrides are written onto the action's link, and a null link
                // skips them. They are applied before LinkOpener reads the link.
                webviewTitle?.let { t -> action.link?.setTitle(t) }
                webviewTitleContentDescription?.let { tcd -> action.link?.setTitleContentDescription(tcd) }
                LinkOpener(action.link)
                    .open(
                        it.requireContext(),
                        contentType,
                        itemId,
                        itemCategory,
                        itemName
                    )
            }
        }
    }
}
