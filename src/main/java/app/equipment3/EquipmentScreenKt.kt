/*
 * Renders the equipment screen for an internet box: a status header with capsule and buttons, then
 * messages, service cards, promotional pushes, option cards and commitment links, plus the
 * installation flow. EquipmentContent turns the status Resource into a ServicesStatus and collects
 * Wi-Fi parameters from HomelanVM, then hands that status and the Equipment's action list to the
 * helper composables. Each block is drawn only when an action with the matching id is present.
 * Flags remembered in EquipmentContent are passed down and flipped by click handlers, which opens
 * sheets and snackbars on the next composition. showInstallationScreen wraps EquipmentContent and
 * consumes elbedexInstallationFlow, writing null back after each result so it navigates only once.
 */
@file:JvmName("EquipmentScreenKt")

package app.equipment3

import app.config4.UrlResolver

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.model.InstallationInfos
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.care.equipment.ui.detail.EquipmentActivity
import com.orange.care.equipment.ui.tuto.MlbInstallTutoActivity
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.ServicesStatusError
import com.orange.care.mlb.model.WifiParameters
import com.orange.mysosh.R
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.mergeContentDescription
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.ChevronDirection
import com.orange.ob1.compose.components.OB1CardViewState
import com.orange.ob1.compose.components.OB1Capsule
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1IconButton
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1RelationalPush
import com.orange.ob1.compose.components.OB1Snackbar
import com.orange.ob1.compose.components.OB1SubTitleBarBigLabel
import com.orange.ob1.compose.components.OB1SubtitleBarBigLabelSignature
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.components.enums.CapsuleState
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Typo
import com.orange.ob1.compose.testTag
import app.equipment.EquipmentDetails
import app.appointment.model.ApiResult2 as Resource
import app.ui.status.showError
import app.ui.status.showLoadingIndicator
import app.ui.status.showLoadingScreen
import app.theme.LocalAppDrawable
import app.theme.appDrawable
import app.util5.AppUtils
import equipment.tag.ActionIds
import equipment.tag.EquipmentTagBuilder
import analytics4.AnalyticsTracker as Tracker
import app.elbedex.install.ElbedexModels
import app.restart.EquipmentViewModel

/**
 * Draws up to four option cards in two rows, each only when an action with the matching id exists.
 * Every card takes weight 1f, so a lone card fills its row and two cards split it evenly. Row
 * height IntrinsicSize.Min combined with each card's fillMaxHeight makes both cards in a row as
 * tall as the taller one. Titles and descriptions fall back to fixed strings when the action's own
 * values are null.
 */
@Composable
fun Equipment.showOptionCards(usageCode: String?) {
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min).padding(15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // firstOrNull accepts either id, so when both a wifiRepeater and a wifi serenity action
        // exist, only the one earlier in actions is drawn. The test tag and both text fallbacks
        // then switch on which id matched. OpenLinkAction takes a non-null code, so a null
        // usageCode is passed as empty.
        actions?.firstOrNull { it.id == "wifiRepeater" || it.id == ActionIds.ID_MLB_WIFI_SERENITY.id }?.let {
            OB1CardViewState(
                modifier = Modifier.weight(1f).fillMaxHeight().background(OB1Colors.screenBackground, RectangleShape)
                    .testTag(if (it.id == ActionIds.ID_MLB_WIFI_SERENITY.id) "mlbWifiSerenity_card" else "mlbWifiRepeater_card"),
                iconRes = LocalAppDrawable.current.wifiRepetearIcon,
                title = it.title ?: if (it.id == ActionIds.ID_MLB_WIFI_SERENITY.id) "Wifi sérénité" else "Répéteurs Wifi",
                description = it.getDescription() ?: if (it.id == ActionIds.ID_MLB_WIFI_SERENITY.id) "3 Répéteurs Wifi et un Spécialiste Wifi" else "Pour étendre le signal wifi chez vous",
                showChevron = true,
                isImageTop = true,
                imageSize = 110.dp,
                iconTint = Color.Unspecified,
                onClick = { OpenLinkAction(context, it, this@showOptionCards, usageCode.orEmpty()).invoke() }
            )
        }
        // The upgrade card opens the action's link directly with LinkOpener, while the other cards
        // go through their own action objects.
        actions?.firstOrNull { it.id == "upgradeEquipment" }?.let {
            OB1CardViewState(
                modifier = Modifier.weight(1f).fillMaxHeight().background(OB1Colors.screenBackground, RectangleShape)
                    .testTag("upgradeEquipment_card"),
                iconRes = LocalAppDrawable.current.elbedexIcon,
                title = it.title ?: "Elbedex",
                description = it.getDescription() ?: "Changer pour une nouvelle Elbedex",
                showChevron = true,
                isImageTop = true,
                imageSize = 110.dp,
                iconTint = Color.Unspecified,
                onClick = { LinkOpener(it.link).open(context) }
            )
        }
    }
    // This row has only horizontal padding, so the 15dp bottom padding of the first row is the
    // only gap between the two rows.
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min).padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // OpenChangeOfferLink receives usageCode as is, null included, unlike OpenLinkAction
        // above.
        actions?.firstOrNull { it.id == "changeOffer" }?.let {
            OB1CardViewState(
                modifier = Modifier.weight(1f).fillMaxHeight().background(OB1Colors.screenBackground, RectangleShape)
                    .testTag("changeOffer_card"),
                iconRes = R.drawable.equipment_img_offer,
                title = it.title ?: "Offres internet",
                description = it.getDescription() ?: "Booster votre débit et vos avantages",
                showChevron = true,
                isImageTop = true,
                imageSize = 110.dp,
                iconTint = Color.Unspecified,
                onClick = { OpenChangeOfferLink(context, it, this@showOptionCards, usageCode).invoke() }
            )
        }
        actions?.firstOrNull { it.id == "addOptions" }?.let {
            OB1CardViewState(
                modifier = Modifier.weight(1f).fillMaxHeight().background(OB1Colors.screenBackground, RectangleShape)
                    .testTag("addOptions_card"),
                iconRes = LocalAppDrawable.current.optionsImage,
                title = it.title ?: "Options",
                description = it.getDescription() ?: "Sécurité, mail, divertissement...",
                showChevron = true,
                isImageTop = true,
                imageSize = 110.dp,
                iconTint = Color.Unspecified,
                onClick = { OpenAddOptionsLink(context, it, this@showOptionCards, usageCode).invoke() }
            )
        }
    }
    // The 30dp spacer is emitted even when neither row has a card.
    Spacer(Modifier.height(30.dp))
}

/**
 * Single-row variant that EquipmentContent uses when UrlResolver.useSoshTheme is set. It keeps
 * only the wifi repeater or serenity card and the options card. Options clicks go through
 * OpenAddOptionsLinkAlt instead of OpenAddOptionsLink, and the weight and intrinsic-height rules
 * are the same as in showOptionCards.
 */
@Composable
fun Equipment.showWifiAndOptionCards(usageCode: String?) {
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min).padding(15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // Same either-id match as in showOptionCards: the first wifiRepeater or serenity action
        // wins, and its id picks the tag and the fallback texts.
        actions?.firstOrNull { it.id == "wifiRepeater" || it.id == ActionIds.ID_MLB_WIFI_SERENITY.id }?.let {
            OB1CardViewState(
                modifier = Modifier.weight(1f).fillMaxHeight().background(OB1Colors.screenBackground, RectangleShape)
                    .testTag(if (it.id == ActionIds.ID_MLB_WIFI_SERENITY.id) "mlbWifiSerenity_card" else "mlbWifiRepeater_card"),
                iconRes = LocalAppDrawable.current.wifiRepetearIcon,
                title = it.title ?: if (it.id == ActionIds.ID_MLB_WIFI_SERENITY.id) "Wifi sérénité" else "Répéteurs Wifi",
                description = it.getDescription() ?: if (it.id == ActionIds.ID_MLB_WIFI_SERENITY.id) "3 Répéteurs Wifi et un Spécialiste Wifi" else "Pour étendre le signal wifi chez vous",
                showChevron = true,
                isImageTop = true,
                imageSize = 110.dp,
                iconTint = Color.Unspecified,
                onClick = { OpenLinkAction(context, it, this@showWifiAndOptionCards, usageCode.orEmpty()).invoke() }
            )
        }
        actions?.firstOrNull { it.id == "addOptions" }?.let {
            OB1CardViewState(
                modifier = Modifier.weight(1f).fillMaxHeight().background(OB1Colors.screenBackground, RectangleShape)
                    .testTag("addOptions_card"),
                iconRes = LocalAppDrawable.current.optionsImage,
                title = it.title ?: "Options",
                description = it.getDescription() ?: "Sécurité, mail, divertissement...",
                showChevron = true,
                isImageTop = true,
                imageSize = 110.dp,
                iconTint = Color.Unspecified,
                onClick = { OpenAddOptionsLinkAlt(context, it, this@showWifiAndOptionCards, usageCode).invoke() }
            )
        }
    }
    Spacer(Modifier.height(30.dp))
}

/**
 * The receiver may be null, in which case nothing is drawn. The first push-favorite action is a
 * container, and each of its nested actions becomes one WARNING push followed by a 15dp spacer.
 * Tracking reads the usage code from the equipment's characteristics, while the usageCode
 * parameter goes only to MarketplaceLinkAction.
 */
@Composable
fun Equipment?.showFavoritePushes(usageCode: String?) {
    val context = LocalContext.current
    this?.actions?.firstOrNull { it.id == ActionIds.ID_PUSH_FAVORITE.id }?.let { action ->
        action.actions.forEach {
            // The display event is sent while composing, just before the push is emitted.
            // trackPushEvent drops it unless both the usage code and this push's advTracker are
            // non-null.
            trackPushEvent("display", this?.characteristics?.usageCode, "pushFavorite", it.cappingCode, it.advTracker, it.imageUrl)
            Row(modifier = Modifier.padding(horizontal = OB1Dimens.padding15)) {
                // The chevron appears only when the push has a link. Missing titles and
                // descriptions become empty strings rather than fixed fallbacks.
                OB1RelationalPush(
                    modifier = Modifier.testTag("pushFavorite"),
                    state = State.WARNING,
                    title = it.title ?: "",
                    description = it.getDescription() ?: "",
                    showChevron = it.link != null,
                    blockColor = colorResource(R.color.equipment_favorite_push),
                    onClick = { MarketplaceLinkAction(context, it, this@showFavoritePushes, usageCode).invoke() }
                )
            }
            Spacer(Modifier.height(15.dp))
        }
    }
}

/**
 * lastOrNull means that when several pushHelping containers exist, only the last one's nested
 * actions are drawn. Each nested action becomes an INFO push whose bullets come from desc and
 * whose image URL is built by AppUtils.buildImageUrl.
 */
@Composable
fun Equipment?.showHelpingPushes(usageCode: String?) {
    val context = LocalContext.current
    this?.actions?.lastOrNull { it.id == "pushHelping" }?.actions?.forEach { action ->
        OB1RelationalPush(
            modifier = Modifier.fillMaxWidth().padding(OB1Dimens.padding15),
            state = State.INFO,
            title = action.title ?: "",
            bullets = action.desc,
            showChevron = action.link != null,
            imageUrl = AppUtils.buildImageUrl(context, action.imageUrl),
            onClick = { LinkOpener(action.link).open(context) }
        )
        // This push is tracked after it is emitted, with the same non-null checks as the favorite
        // pushes.
        trackPushEvent("display", this?.characteristics?.usageCode, "pushHelping", action.cappingCode, action.advTracker, action.imageUrl)
        Spacer(Modifier.height(OB1Dimens.padding15))
    }
}

/**
 * Draws the box-control cards for devices, eco mode, Wi-Fi and parental control, then the settings
 * card. The four control cards are skipped as a group when the status class is OTHER or when an
 * equipmentAdministrator or equipmentOutdated action exists. The settings card is outside that
 * check. isUnavailable is computed once and handed to every control card's click action, which
 * decides what a tap does while the box cannot be driven.
 */
@Composable
fun Equipment.showServiceCards(status: ServicesStatus?, usageCode: String?) {
    val context = LocalContext.current
    // A null status gives a null class, which matches none of the unavailable states, so
    // isUnavailable is false and the cards render normally.
    val statusClass = status?.statusClass
    // The box cannot be driven while it is in one of these states
    val isUnavailable = statusClass == ServicesStatus.StatusClass.ECODEEP
            || statusClass == ServicesStatus.StatusClass.CONNECTING
            || statusClass == ServicesStatus.StatusClass.REBOOT
            || statusClass == ServicesStatus.StatusClass.DISCONNECTED
            || statusClass == ServicesStatus.StatusClass.WIFI_KO
            || statusClass == ServicesStatus.StatusClass.INTERNET_KO
            || statusClass == ServicesStatus.StatusClass.EVSAZA
    // Comparing with == true turns null actions into false, so equipment without actions is only
    // blocked by the OTHER class.
    if (statusClass == ServicesStatus.StatusClass.OTHER || actions?.any { it.id == "equipmentAdministrator" || it.id == "equipmentOutdated" } == true) {
        // Do not show cards in that case
    } else {
        // The devices card has no spacer above it. Each later card puts its spacer before itself,
        // so gaps appear only between cards that are actually drawn.
        actions?.firstOrNull { it.id == ActionIds.ID_MLB_DEVICES.id }?.let {
            OB1CardViewState(
                modifier = Modifier.fillMaxWidth().testTag("mlbDevices_card"),
                iconRes = LocalAppDrawable.current.monReseauIcon,
                title = it.title ?: "Carte de vos équipements",
                description = it.getDescription() ?: "Voir votre réseau local",
                showChevron = false,
                imageSize = 32.dp,
                background = OB1Colors.screenBackground,
                shadowOffset = OB1Dimens.smallElevation,
                borderWidth = 0.dp,
                onClick = { StatusLinkAction(isUnavailable, context, usageCode, statusClass, this, it).invoke() }
            )
        }

        // Either the standby or the eco action id drives the same card and test tag.
        actions?.firstOrNull { it.id == "mlbStandbyManage" || it.id == "mlbEcoManage" }?.let {
            Spacer(Modifier.height(OB1Dimens.padding15))
            // Icon: CONNECTED picks modeEcoOffIcon, and every other class, null included, picks
            // modeEcoOnIcon. Capsule: ECOWEAK or ECODEEP gives SUCCESS with "Activé", CONNECTED
            // gives DISABLED with "Désactivé", and any other class gives no capsule.
            OB1CardViewState(
                modifier = Modifier.fillMaxWidth().testTag("mlbStandby_card"),
                iconRes = if (statusClass == ServicesStatus.StatusClass.CONNECTED) LocalAppDrawable.current.modeEcoOffIcon else LocalAppDrawable.current.modeEcoOnIcon,
                title = it.title ?: "Mode éco",
                description = it.getDescription() ?: "Paramétrer",
                capsuleState = when (statusClass) {
                    ServicesStatus.StatusClass.ECOWEAK, ServicesStatus.StatusClass.ECODEEP -> CapsuleState.SUCCESS
                    ServicesStatus.StatusClass.CONNECTED -> CapsuleState.DISABLED
                    else -> null
                },
                capsuleText = when (statusClass) {
                    ServicesStatus.StatusClass.ECOWEAK, ServicesStatus.StatusClass.ECODEEP -> "Activé"
                    ServicesStatus.StatusClass.CONNECTED -> "Désactivé"
                    else -> null
                },
                showChevron = false,
                imageSize = 32.dp,
                background = OB1Colors.screenBackground,
                shadowOffset = OB1Dimens.smallElevation,
                borderWidth = 0.dp,
                onClick = { StandbyLinkAction(isUnavailable, context, usageCode, statusClass, this, it).invoke() }
            )
        }

        // The Wi-Fi card's icon and capsule depend first on the status class and then on
        // status.wifi. WifiLinkAction also receives the full status, not only its class.
        actions?.firstOrNull { it.id == ActionIds.ID_MLB_WIFI.id }?.let {
            Spacer(Modifier.height(OB1Dimens.padding15))
            OB1CardViewState(
                modifier = Modifier.fillMaxWidth().testTag("mlbWifi_card"),
                iconRes = when (statusClass) {
                    // Example: class CONNECTED with wifi DISABLED matches none of the three class
                    // cases. The inner when does not list DISABLED, so the card shows wifiOffIcon.
                    // With wifi AVAILABLE or a null status it shows wifiStatus4l4Icon.
                    ServicesStatus.StatusClass.WIFI_KO -> LocalAppDrawable.current.wifiStatus4l4Icon
                    ServicesStatus.StatusClass.ECOWEAK -> LocalAppDrawable.current.wifiOffIcon
                    ServicesStatus.StatusClass.ECODEEP -> LocalAppDrawable.current.wifiOffIcon
                    else -> when (status?.wifi) {
                        null, ServicesStatus.ServiceStatusEnum.AVAILABLE, ServicesStatus.ServiceStatusEnum.UNAVAILABLE,
                        ServicesStatus.ServiceStatusEnum.UNKNOWN -> LocalAppDrawable.current.wifiStatus4l4Icon
                        else -> LocalAppDrawable.current.wifiOffIcon
                    }
                },
                title = it.title ?: "Wifi",
                description = it.getDescription() ?: "Mot de passe, planning",
                capsuleState = when (statusClass) {
                    // Class cases come first. For other classes, an unavailable box shows no
                    // capsule whatever wifi says. Example: REBOOT gives null, while CONNECTED with
                    // wifi UNAVAILABLE gives ERROR.
                    ServicesStatus.StatusClass.WIFI_KO -> CapsuleState.ERROR
                    ServicesStatus.StatusClass.ECOWEAK, ServicesStatus.StatusClass.ECODEEP -> CapsuleState.DISABLED
                    else -> if (isUnavailable) null else when (status?.wifi) {
                        ServicesStatus.ServiceStatusEnum.AVAILABLE -> CapsuleState.SUCCESS
                        ServicesStatus.ServiceStatusEnum.UNAVAILABLE -> CapsuleState.ERROR
                        ServicesStatus.ServiceStatusEnum.DISABLED, ServicesStatus.ServiceStatusEnum.DISCONNECTED -> CapsuleState.DISABLED
                        else -> null
                    }
                },
                capsuleText = when (statusClass) {
                    // The text mirrors the capsule state branch by branch. A state and its text
                    // are therefore both null or both set.
                    ServicesStatus.StatusClass.WIFI_KO -> "En panne"
                    ServicesStatus.StatusClass.ECOWEAK, ServicesStatus.StatusClass.ECODEEP -> "Désactivé"
                    else -> if (isUnavailable) null else when (status?.wifi) {
                        ServicesStatus.ServiceStatusEnum.AVAILABLE -> "Activé "
                        ServicesStatus.ServiceStatusEnum.UNAVAILABLE -> "En panne"
                        ServicesStatus.ServiceStatusEnum.DISABLED, ServicesStatus.ServiceStatusEnum.DISCONNECTED -> "Désactivé"
                        else -> null
                    }
                },
                showChevron = false,
                imageSize = 32.dp,
                background = OB1Colors.screenBackground,
                shadowOffset = OB1Dimens.smallElevation,
                borderWidth = 0.dp,
                onClick = { WifiLinkAction(isUnavailable, context, usageCode, statusClass, this, it, status).invoke() }
            )
        }

        // The parental-control card follows the same spacing and the same isUnavailable hand-off
        // as the other control cards.
        actions?.firstOrNull { it.id == ActionIds.ID_MLB_PARENTAL_CONTROL.id }?.let {
            Spacer(Modifier.height(OB1Dimens.padding15))
            OB1CardViewState(
                modifier = Modifier.fillMaxWidth().testTag("mlbParentalControl_card"),
                iconRes = LocalAppDrawable.current.usageControlsIcon,
                title = it.title ?: "Contrôle du temps de connexion",
                description = it.getDescription() ?: "Planning des déconnexions",
                showChevron = false,
                imageSize = 32.dp,
                background = OB1Colors.screenBackground,
                shadowOffset = OB1Dimens.smallElevation,
                borderWidth = 0.dp,
                onClick = { ParentalLinkAction(isUnavailable, context, usageCode, statusClass, this, it).invoke() }
            )
        }
    }

    // This card sits outside the administrator, outdated and OTHER check, so it shows whenever a
    // settings action exists. It opens the link directly.
    actions?.firstOrNull { it.id == "settings" }?.let { action ->
        Spacer(Modifier.height(OB1Dimens.padding15))
        OB1CardViewState(
            modifier = Modifier.fillMaxWidth().testTag("assistance_card"),
            iconRes = LocalAppDrawable.current.settingsIcon,
            title = action.title ?: "Réglages",
            description = action.getDescription() ?: "Identifiants, adresse IP",
            showChevron = false,
            imageSize = 32.dp,
            background = OB1Colors.screenBackground,
            shadowOffset = OB1Dimens.smallElevation,
            borderWidth = 0.dp,
            onClick = { LinkOpener(action.link).open(context) }
        )
    }
}

/**
 * Stacks the equipment's notices in a fixed order: non-payment, install section, helping pushes,
 * fiber order help, technical trouble, proxy access, outdated model, and finally the welcome setup
 * card. displayBottomSheeContactSC is EquipmentContent's showContactSC flag, so setting it true
 * opens the contact sheet there. EquipmentContent passes clientSegment as usageCode.
 */
@Composable
fun showEquipmentMessages(equipment: Equipment, equipmentVM: EquipmentViewModel, showWelcome: MutableState<Boolean>, displayBottomSheeContactSC: MutableState<Boolean>, status: ServicesStatus?, usageCode: String?) {
    val context = LocalContext.current
    val statusClass = status?.statusClass
    // Either PLP action variant shows the same InstallSection.
    val hasPlpAction = equipment.actions?.any { it.id == "plpAuPmWithoutCustomerAtHome" || it.id == "plpAuPmWithCustomerAtHome" } == true
    // This flag both adds the help push below and suppresses the technical-trouble message for the
    // OTHER class.
    val hasFiberOrderHelp = equipment.actions?.any { it.id == "fiberOrderHelp" } == true
    val isOther = statusClass == ServicesStatus.StatusClass.OTHER
    // && binds tighter than ||. Example: class OTHER with a fiberOrderHelp action and no mlbKo
    // gives false; any status with an mlbKo action gives true.
    val showMlbKo = isOther && !hasFiberOrderHelp || equipment.actions?.any { it.id == "mlbKo" } == true

    // A non-payment notice comes first and opens the action's link from its button.
    equipment.actions?.firstOrNull { it.id == "nonPayment" }?.let {
        OB1MessageView(
            modifier = Modifier.fillMaxWidth().testTag("nonpayment_messageView"),
            state = State.ERROR,
            headline = "Votre ligne est suspendue pour impayé",
            content = "L'émission et la réception d'appel, de SMS et l'utilisation d'internet sont bloquées. Régularisez au plus vite pour rétablir vos services.",
            buttonLabel = "Régulariser",
            onClick = { LinkOpener(it.link).open(context) }
        )
        Spacer(Modifier.height(OB1Dimens.padding30))
    }

    // InstallSection receives the view model and the contact flag, so it can open the contact
    // sheet too.
    if (hasPlpAction) {
        InstallSection(equipment, usageCode, equipmentVM, displayBottomSheeContactSC)
    }

    equipment.showHelpingPushes(usageCode)

    if (hasFiberOrderHelp) {
        // The flavor decides how the fiber help push behaves. Under Sosh it opens the
        // fiberOrderHelp link. Otherwise it opens the contact bottom sheet through
        // displayBottomSheeContactSC.
        if (UrlResolver.useSoshTheme) {
            // The title is read once and also used in the merged content description. The click
            // searches actions again for the fiberOrderHelp link.
            val title = stringResource(R.string.equipment_plp_pm_section_contact_sc)
            OB1RelationalPush(
                modifier = Modifier.fillMaxWidth().mergeContentDescription("Information $title via la rubrique Aide Bouton")
                    .semantics(mergeDescendants = true) {},
                state = State.INFO,
                title = title,
                showChevron = true,
                iconRes = LocalAppDrawable.current.messageInfoIcon,
                iconColor = OB1Colors.statusColors.info,
                onClick = { LinkOpener(equipment.actions?.firstOrNull { it.id == "fiberOrderHelp" }?.link).open(context) }
            )
        } else {
            // The else branch has no icon and only a generic content description. Its click just
            // raises the contact flag.
            val title = stringResource(R.string.equipment_plp_pm_section_contact_sc)
            OB1RelationalPush(
                modifier = Modifier.fillMaxWidth().semantics(mergeDescendants = true) {}.contentDescription("Information"),
                state = State.INFO,
                title = title,
                showChevron = true,
                onClick = { displayBottomSheeContactSC.value = true }
            )
        }
        Spacer(Modifier.height(OB1Dimens.padding15))
    }

    // A message with no button or link, so it has no onClick.
    if (showMlbKo) {
        OB1MessageView(
            modifier = Modifier.fillMaxWidth().testTag("mlbKo_messageView"),
            state = State.WARNING,
            headline = "On rencontre quelques soucis techniques...",
            content = "Les fonctionnalités de pilotage de votre Elbedex sont actuellement indisponibles (paramètres wifi, carte de vos équipements...). Merci de revenir ultérieurement."
        )
        Spacer(Modifier.height(OB1Dimens.padding30))
    }

    // The same equipmentAdministrator id also hides the service cards, empties the status capsule
    // and removes the share and test buttons.
    equipment.actions?.firstOrNull { it.id == "equipmentAdministrator" }?.let {
        OB1MessageView(
            modifier = Modifier.fillMaxWidth().testTag("administrator_messageView"),
            state = State.WARNING,
            headline = "Certaines fonctionnalités ne sont pas disponibles",
            content = "Vous avez procuration sur ce contrat mais vous n’avez pas accès au pilotage de la Elbedex depuis votre Espace client. Pour accéder à ces fonctionnalités, vous devez être identifié comme titulaire.",
            linkLabel = "Tout savoir sur la procuration",
            onClick = { LinkOpener(it.link).open(context) }
        )
        Spacer(Modifier.height(OB1Dimens.padding30))
    }

    // equipmentOutdated also hides the service cards and the status capsule via getStatusCapsule.
    equipment.actions?.firstOrNull { it.id == "equipmentOutdated" }?.let {
        OB1MessageView(
            modifier = Modifier.fillMaxWidth().testTag("outdated_messageView"),
            state = State.INFO,
            headline = "Certaines fonctionnalités ne sont pas disponibles",
            content = "Le modèle de votre Elbedex n’est pas compatible avec le paramétrage du wifi, l’affichage de vos équipements connectés...",
            linkLabel = "Voir les nouvelles Elbedex",
            onClick = { LinkOpener(it.link).open(context) }
        )
        Spacer(Modifier.height(OB1Dimens.padding30))
    }

    // The last welcome action is used, and showWelcome decides whether the card is still visible.
    showSetupCard(equipment.actions?.lastOrNull { it.id == "welcome" }, usageCode, equipmentVM, showWelcome, EquipmentDetails.toInfoMap(equipment))
}

/**
 * Draws the setup card only when a welcome action exists and the flag is still true. Tapping the
 * close icon sets the flag to false. Because the flag is remembered in EquipmentContent, the card
 * stays hidden until that composable leaves composition and recreates its state.
 */
@Composable
fun showSetupCard(action: Action?, usageCode: String?, equipmentVM: EquipmentViewModel, displayWelcomeSetupCard: MutableState<Boolean>, map: HashMap<String, String>) {
    val context = LocalContext.current
    if (action != null && displayWelcomeSetupCard.value) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(bottom = OB1Dimens.padding30)
                .background(OB1Colors.statusColors10.info, RectangleShape)
        ) {
            OB1MessageView(
                modifier = Modifier.fillMaxWidth().padding(end = OB1Dimens.padding15),
                state = State.INFO,
                headline = "Et si on vous aidait à configurer votre Elbedex ?",
                buttonLabel = "Commencer",
                onClick = { LinkOpener(action.link).open(context) }
            )
            // Box draws later children on top, so the close icon sits over the message's top-end
            // corner. The message is padded 15dp at its end.
            OB1Icon(
                modifier = Modifier.clickable { displayWelcomeSetupCard.value = false }.align(Alignment.TopEnd).padding(10.dp),
                size = OB1Dimens.size24,
                icon = LocalAppDrawable.current.closeIcon
            )
        }
    }
}

/**
 * Builds the full equipment screen. It maps the Wi-Fi parameters and status resources to plain
 * values, shows whichever sheets their flags request, and then lays out a scrolling column. The
 * column holds the header, messages and service cards, the optimise section and the commitments
 * list. Snackbars are emitted after the column. Every flag is remembered here, so they reset when
 * this composable leaves composition.
 */
@Composable
fun EquipmentContent(equipment: Equipment, statusResource: Resource<ServicesStatus>, statusVM: HomelanVM, equipmentVM: EquipmentViewModel, clientSegment: String?, isOffice: Boolean?) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so values
    // emitted while stopped show up only after the screen resumes.
    val wifiParametersResource = statusVM.wifiParameters.collectAsStateWithLifecycle()
    val showWifiShare = remember { mutableStateOf(false) }
    val showTestRepair = remember { mutableStateOf(false) }
    val showOtherActions = remember { mutableStateOf(false) }
    val showContactSC = remember { mutableStateOf(false) }
    val showWifiError = remember { mutableStateOf(false) }
    val showWifiSuccess = remember { mutableStateOf(false) }
    // The host state is remembered so that a showing snackbar survives recomposition.
    val errorSnackbarState by remember { mutableStateOf(SnackbarHostState()) }
    val successSnackbarState by remember { mutableStateOf(SnackbarHostState()) }
    // Guards the one-shot status refresh below. It starts armed.
    val refreshStatusOnConnecting = remember { mutableStateOf(true) }
    val showWelcome = remember { mutableStateOf(true) }
    // Both are plain locals rebuilt from the resource on every composition. snackbarState stays
    // LOADING unless the resource is an Error.
    var isWifiLoading = false
    var snackbarState = State.LOADING
    // Loading yields null and marks loading without touching the error flag. Error sets the flag
    // and switches the snackbar to ERROR. Success returns the data and clears the error flag. Any
    // other value, such as a null resource, yields null.
    val wifiParameters: WifiParameters? = when (wifiParametersResource.value) {
        is Resource.Loading -> {
            isWifiLoading = true
            null
        }
        is Resource.Error -> {
            isWifiLoading = false
            showWifiError.value = true
            snackbarState = State.ERROR
            null
        }
        is Resource.Success -> {
            isWifiLoading = false
            // value is read from State, so the when subject is not smart-cast and an explicit cast
            // is needed.
            val parameters = (wifiParametersResource.value as Resource.Success<WifiParameters>).data
            showWifiError.value = false
            parameters
        }
        else -> null
    }
    // Keyed on both values, the effect restarts when loading ends. A Loading to Error transition
    // with the flag already true therefore runs showSnackbar again in its new state.
    LaunchedEffect(showWifiError.value, isWifiLoading) {
        if (showWifiError.value) {
            errorSnackbarState.showSnackbar("")
        }
    }
    // showWifiSharePanel receives this flag, which is what triggers the success snackbar.
    LaunchedEffect(showWifiSuccess.value) {
        if (showWifiSuccess.value) {
            successSnackbarState.showSnackbar("")
        }
    }

    // The share flag can be true while parameters are still loading. The panel then waits until a
    // Success provides them.
    if (showWifiShare.value && wifiParameters != null) {
        showWifiSharePanel(wifiParameters, clientSegment, showWifiShare, showWifiSuccess, EquipmentDetails.toInfoMap(equipment))
    }
    if (showTestRepair.value) {
        TesterSheet.showTesterSheet(equipment, showTestRepair, clientSegment)
    }
    if (showOtherActions.value) {
        ActionsSheet(equipment, showOtherActions, clientSegment)
    }
    // The click is tracked from composition, before the contact bottom sheet is shown.
    if (showContactSC.value) {
        Tracker.trackClick("care_internet_info_plpaupm", "contacter_le_service_client", "equipement_internet_logue",
            "contacter_le_service_client", null, null, EquipmentDetails.toInfoMap(equipment))
        showContactScBottomSheet(showContactSC, EquipmentDetails.toInfoMap(equipment))
    }

    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier.verticalScroll(scrollState).fillMaxSize().background(OB1Colors.screenBackground)
            .padding(bottom = OB1Dimens.padding15)
    ) {
        var isStatusLoading = false
        // Maps the status resource: Loading gives null plus a loading flag, Success gives its
        // data, and Error is turned into a synthetic or carried status so the cards still have
        // something to show.
        val status: ServicesStatus? = when (statusResource) {
            is Resource.Loading -> {
                isStatusLoading = true
                null
            }
            is Resource.Success -> statusResource.data
            is Resource.Error -> {
                val exception = statusResource.exception
                // Three cases. Any error that is neither code 421 nor a ServicesStatusError gets a
                // status with code 40000. A ServicesStatusError carrying a status uses that
                // status. Anything else gets internet DISCONNECTED with code 20000.
                val errorStatus: ServicesStatus? = if (statusResource.code != 421 && exception !is ServicesStatusError) {
                    ServicesStatus(code = 40000)
                } else if (exception is ServicesStatusError && exception.status != null) {
                    exception.status
                } else {
                    ServicesStatus(internet = ServicesStatus.ServiceStatusEnum.DISCONNECTED, code = 20000)
                }
                val statusClass = errorStatus?.statusClass
                // Refresh the status once when the box reports it is connecting
                if (refreshStatusOnConnecting.value && statusClass == ServicesStatus.StatusClass.CONNECTING) {
                    refreshStatusOnConnecting.value = false
                    statusVM.getServiceStatus(true, "wifi,internet")
                } else if (statusClass != ServicesStatus.StatusClass.CONNECTING) {
                    // Any error whose class is not CONNECTING re-arms the guard, so a later
                    // CONNECTING error refreshes again. Success and Loading leave the flag
                    // unchanged.
                    refreshStatusOnConnecting.value = true
                }
                errorStatus
            }
            else -> null
        }

        // The page view is sent while composing, each time this column's content composes. The tag
        // argument is one of two literals chosen by the theme flag.
        Tracker.trackPage("fiche_equipement", "equipement_internet_logue", "equipement", null, null,
            if (UrlResolver.useSoshTheme) "Cxi7XjBm" else "fEpe2AIh", EquipmentDetails.toInfoMap(equipment))

        Row(modifier = Modifier.fillMaxSize().background(Color.Transparent)) {
            Spacer(Modifier.height(OB1Dimens.padding15))
            Column(
                modifier = Modifier.fillMaxSize().wrapContentHeight().padding(horizontal = OB1Dimens.padding15),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // When deviceUrl is present it is handed to OB1Icon as text, with no drawable and
                // no tint. Only a null deviceUrl falls back to the default drawable tinted black.
                val deviceUrl = equipment.characteristics?.deviceUrl
                OB1Icon(
                    modifier = Modifier.hideTalkBack(),
                    size = 190.dp,
                    text = deviceUrl,
                    icon = if (deviceUrl == null) appDrawable.elbedexIcon else null,
                    tint = if (deviceUrl == null) Color.Black else null
                )
                Spacer(Modifier.height(OB1Dimens.padding15))

                // The result is ((label, class), capsule state). The class, not the raw status,
                // drives the buttons and hints below.
                val capsule = equipment.getStatusCapsule(status, isStatusLoading)
                val statusLabel = capsule.first
                val capsuleState = capsule.second
                // Example: with no equipmentTitle and a loading status, the text reads "Elbedex -
                // Connexion en cours". An empty status label leaves only the bold title.
                val label = buildAnnotatedString {
                    withStyle(OB1Typo.ob1BodyBold.toSpanStyle()) {
                        append(equipment.characteristics?.equipmentTitle ?: "Elbedex")
                    }
                    withStyle(OB1Typo.ob1Body.toSpanStyle()) {
                        append(if (statusLabel.first.isNotEmpty()) " - " + statusLabel.first else "")
                    }
                }
                // The content description swaps every hyphen for a space so the separator is not
                // read aloud. patienceStart is set only when no administrator action exists and
                // the status is loading, rebooting or connecting.
                OB1Capsule(
                    modifier = Modifier.overrideContentDescription(label.toString().replace("-", " ")).testTag("capsule_box"),
                    state = capsuleState,
                    patienceStart = equipment.actions?.firstOrNull { it.id == "equipmentAdministrator" } == null
                            && (isStatusLoading || statusLabel.second == ServicesStatus.StatusClass.REBOOT
                            || statusLabel.second == ServicesStatus.StatusClass.CONNECTING),
                    customText = label
                )
                Spacer(Modifier.height(OB1Dimens.padding30))

                // A centred hint at 60% width appears only for DISCONNECTED, above the repair
                // button drawn for the same class.
                if (statusLabel.second == ServicesStatus.StatusClass.DISCONNECTED) {
                    Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Center) {
                        OB1OBodyBigLabel(
                            modifier = Modifier.fillMaxWidth(0.6f).testTag("label_disconnected"),
                            text = "Vérifiez que votre Elbedex est bien branchée et connectée au réseau.",
                            color = OB1Colors.gray2,
                            textAlign = TextAlign.Center
                        )
                    }
                    Spacer(Modifier.height(OB1Dimens.padding30))
                }

                Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Center) {
                    // getStatusCapsule reports OTHER whenever an administrator or outdated action
                    // exists. For such equipment this when falls to the empty else branch and
                    // draws no button.
                    when (statusLabel.second) {
                        // Every failing class shows a single repair button, which raises
                        // showTestRepair to open the tester sheet.
                        ServicesStatus.StatusClass.WIFI_KO, ServicesStatus.StatusClass.INTERNET_KO,
                        ServicesStatus.StatusClass.EVSAZA, ServicesStatus.StatusClass.DISCONNECTED -> {
                            OB1OutlinedButton(
                                modifier = Modifier.padding(horizontal = 20.dp).testTag("button_repair_wifi"),
                                type = if (UrlResolver.useSoshTheme) ButtonType.ON_THIRD else ButtonType.DEFAULT,
                                enabled = true,
                                actionLabel = "Dépanner",
                                onClick = { showTestRepair.value = true }
                            )
                        }
                        // ExitEcoModeAction is passed itself as onClick. clientSegment is turned
                        // into an empty string when null.
                        ServicesStatus.StatusClass.ECOWEAK -> {
                            OB1OutlinedButton(
                                modifier = Modifier.padding(horizontal = 20.dp).testTag("button_eco_weak"),
                                type = if (UrlResolver.useSoshTheme) ButtonType.ON_THIRD else ButtonType.DEFAULT,
                                enabled = true,
                                actionLabel = "Sortir du mode éco",
                                onClick = ExitEcoModeAction(equipment, clientSegment.orEmpty(), context, statusVM, equipmentVM)
                            )
                        }
                        // Deep eco mode offers no button, only an instruction label.
                        ServicesStatus.StatusClass.ECODEEP -> {
                            OB1OBodyBigLabel(
                                modifier = Modifier.testTag("label_eco_deep"),
                                text = "Pour la démarrer,\nutilisez l'écran de la elbedex.",
                                color = colorResource(R.color.equipment_eco_deep_label),
                                textAlign = TextAlign.Center
                            )
                        }
                        ServicesStatus.StatusClass.CONNECTED, ServicesStatus.StatusClass.CONNECTING,
                        ServicesStatus.StatusClass.REBOOT -> {
                            if (equipment.actions?.firstOrNull { it.id == "equipmentAdministrator" } == null) {
                                OB1IconButton(
                                    modifier = Modifier.testTag("button_wifi_share").width(150.dp),
                                    startIcon = appDrawable.wifiStatus4l4Icon,
                                    color = Color.White,
                                    iconSize = 32.dp,
                                    actionLabel = "Partage wifi",
                                    // the sheet shows the box's Wi-Fi parameters, asked for here; the snackbar
                                    // shows while they load
                                    onClick = EnableWifiShareAction(equipment, clientSegment, statusVM, showWifiShare, showWifiError)
                                )
                                VerticalDivider(
                                    modifier = Modifier.height(50.dp).padding(horizontal = 10.dp),
                                    thickness = 1.dp,
                                    color = OB1Colors.gray1
                                )
                                // TestAndRepairAction receives the computed status label along
                                // with the flag it may raise.
                                OB1IconButton(
                                    modifier = Modifier.testTag("button_test_repair").width(150.dp),
                                    startIcon = appDrawable.repairIcon,
                                    color = Color.White,
                                    iconSize = 32.dp,
                                    actionLabel = "Tester et dépanner",
                                    onClick = { TestAndRepairAction(equipment, clientSegment, statusLabel, context, showTestRepair).invoke() }
                                )
                            }
                        }
                        else -> {}
                    }
                }
                // Without an administrator action, this adds the bottom gap that otherwise follows
                // the button row.
                if (equipment.actions?.firstOrNull { it.id == "equipmentAdministrator" } == null) {
                    Spacer(Modifier.height(OB1Dimens.padding30))
                }
            }
        }

        // Messages and service cards share one padded column. clientSegment is passed where those
        // helpers expect usageCode.
        Row(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = OB1Dimens.padding15, vertical = OB1Dimens.padding30)
            ) {
                showEquipmentMessages(equipment, equipmentVM, showWelcome, showContactSC, status, clientSegment)
                equipment.showServiceCards(status, clientSegment)
                // The "Plus d'actions" link appears only when hasAdditionalActions finds one of
                // its three action ids. Tapping it raises showOtherActions to open ActionsSheet.
                if (hasAdditionalActions(equipment)) {
                    Spacer(Modifier.height(OB1Dimens.padding30))
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        OB1TextLink(
                            modifier = Modifier.testTag("link_other_actions"),
                            text = "Plus d'actions",
                            chevronDirection = ChevronDirection.RIGHT,
                            underline = true,
                            onClick = { showOtherActions.value = true }
                        )
                    }
                }
            }
        }

        // The optimise section. The theme flag picks the title component and whether the
        // single-row or two-row option cards are used.
        Row(modifier = Modifier.fillMaxSize().background(OB1Colors.botColors.botMessage)) {
            Column(modifier = Modifier.fillMaxSize()) {
                Spacer(Modifier.height(30.dp))
                Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Center) {
                    if (UrlResolver.useSoshTheme) {
                        OB1SubtitleBarBigLabelSignature(
                            text = "Optimisez\n votre installation ",
                            textAlign = TextAlign.Center,
                            color = OB1Colors.brand.tertiary
                        )
                    } else {
                        OB1SubTitleBarBigLabel(
                            text = "Optimisez\n votre installation ",
                            textAlign = TextAlign.Center
                        )
                    }
                }
                Spacer(Modifier.height(15.dp))
                equipment.showFavoritePushes(clientSegment)
                if (UrlResolver.useSoshTheme) {
                    equipment.showWifiAndOptionCards(clientSegment)
                } else {
                    equipment.showOptionCards(clientSegment)
                }
            }
        }

        // The "Les engagements On" heading exists only outside the useSoshTheme theme. The list
        // items below show in both themes.
        Row(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                if (!UrlResolver.useSoshTheme) {
                    Spacer(Modifier.height(30.dp))
                    OB1SubTitleBarBigLabel(
                        modifier = Modifier.padding(horizontal = OB1Dimens.padding15),
                        text = "Les engagements On"
                    )
                }
                Spacer(Modifier.height(30.dp))
                // Each commitment item is drawn only when its action id exists, and it opens that
                // action's link.
                equipment.actions?.firstOrNull { it.id == "service24" }?.let {
                    OB1ListItem(
                        title = it.title ?: "Panne internet ?",
                        description = it.getDescription() ?: "Restez connecté avec no solutions d'attente",
                        hasChevron = true,
                        hasDivider = false,
                        onClick = { LinkOpener(it.link).open(context) }
                    )
                }
                equipment.actions?.firstOrNull { it.id == "movingHouse" }?.let {
                    OB1ListItem(
                        title = it.title ?: "Vous déménagez ?",
                        description = it.getDescription() ?: "Un conseiller vous accompagne",
                        hasChevron = true,
                        hasDivider = false,
                        onClick = { LinkOpener(it.link).open(context) }
                    )
                }
            }
        }
    }

    // Both snackbars are emitted after the scrolling Column, outside its scroll. While Wi-Fi is
    // loading, the error host gets no message, so it shows the LOADING state.
    if (showWifiError.value) {
        OB1Snackbar(errorSnackbarState, snackbarState, if (isWifiLoading) null else "on vous invite à réessayer ultérieurement.")
    }
    if (showWifiSuccess.value) {
        OB1Snackbar(successSnackbarState, State.SUCCESS)
    }
}

/**
 * Shows the loading screen, the equipment content or an error for the equipment resource. It then
 * handles one installation result from elbedexInstallationFlow. Title changes apply only when the
 * context is an EquipmentActivity, because the safe cast makes them no-ops otherwise.
 */
@Composable
fun showInstallationScreen(equipmentResource: Resource<Equipment>, statusResource: Resource<ServicesStatus>, equipmentVM: EquipmentViewModel, statusVM: HomelanVM, clientSegment: String?, isOffice: Boolean?) {
    val context = LocalContext.current
    when (equipmentResource) {
        is Resource.Loading -> showLoadingScreen()
        is Resource.Success -> EquipmentContent(equipmentResource.data, statusResource, statusVM, equipmentVM, clientSegment, isOffice)
        is Resource.Error -> showError(equipmentResource.cause)
        else -> {}
    }
    val installationResource = equipmentVM.elbedexInstallationFlow.collectAsStateWithLifecycle()
    // Loading shows an indicator on top. Success opens a model-specific link or the tutorial.
    // Error always opens the install tutorial. Both Success and Error write null back, so the next
    // composition lands in the empty else branch.
    when (val installationValue = installationResource.value) {
        is Resource.Loading -> {
            showLoadingIndicator()
            (context as? EquipmentActivity)?.setTitle("Installer une Elbedex")
        }

        is Resource.Success -> {
            val installationInfos = (installationResource.value as Resource.Success<InstallationInfos>).data
            (context as? EquipmentActivity)?.setTitle("Elbedex")
            val boxModel = installationInfos.boxName
            // An accessTechnology of "xDSL" picks the ADSL model list. Any other value, null
            // included, picks the fibre list.
            val list = if (installationInfos.accessTechnology == "xDSL") ElbedexModels.adslModels else ElbedexModels.fibreModels
            var found = false
            for (model in list) {
                // A null boxName matches nothing, so found stays false and the tutorial activity
                // is started instead.
                if (boxModel != null && model.name.contains(boxModel)) {
                    val url = model.link
                    val params = HashMap<String, Any>()
                    // A missing interventionType becomes an empty string. The parameter map is
                    // added to the model's link, which is titled from resources before opening.
                    params["interventionType"] = installationInfos.interventionType?.type ?: ""
                    url?.addQueryParams(params)
                    url?.webview?.title = context.getString(R.string.zenlania_title)
                    LinkOpener(url).open(context)
                    found = true
                }
            }
            if (!found) {
                context.startActivity(Intent(context, MlbInstallTutoActivity::class.java).apply { putExtra("equipmentTitle", "Installer une Elbedex") })
            }
            // Writing null stops the link or tutorial from opening again on the next
            // recomposition.
            equipmentVM.elbedexInstallationFlow.value = null
        }

        is Resource.Error -> {
            context.startActivity(Intent(context, MlbInstallTutoActivity::class.java).apply { putExtra("equipmentTitle", "Installer une Elbedex") })
            equipmentVM.elbedexInstallationFlow.value = null
        }

        else -> {}
    }
}

/**
 * Computes the header capsule as ((label, class), state). Administrator or outdated equipment gets
 * an empty label with class OTHER. A loading or missing status gets the connecting placeholder.
 * Otherwise the status's own label and class are used, and only CONNECTED replaces the label with
 * a fibre or internet wording.
 */
@Composable
fun Equipment.getStatusCapsule(servicesStatus: ServicesStatus?, isLoading: Boolean): Pair<Pair<String, ServicesStatus.StatusClass>, CapsuleState> {

    // Returned when the status is loading or null, so the header reads as connecting until a real
    // status arrives.
    val connecting = Pair(Pair("Connexion en cours", ServicesStatus.StatusClass.CONNECTING), CapsuleState.INFO_ON_DARK)

    if (actions?.any { it.id == "equipmentAdministrator" || it.id == "equipmentOutdated" } == true) {
        // do not display capsule in that case
        return Pair(Pair("", ServicesStatus.StatusClass.OTHER), CapsuleState.INFO_ON_DARK)
    }
    if (!isLoading && servicesStatus != null) {
        val statusCapsule = servicesStatus.labelAndClass
        // Example: INTERNET_KO maps to ERROR, DISCONNECTED to WARNING, and CONNECTED to SUCCESS.
        // Any class not listed falls back to INFO_ON_DARK.
        val displayCapsule = when (statusCapsule.second) {
            ServicesStatus.StatusClass.WIFI_KO, ServicesStatus.StatusClass.INTERNET_KO, ServicesStatus.StatusClass.EVSAZA -> CapsuleState.ERROR
            ServicesStatus.StatusClass.DISCONNECTED -> CapsuleState.WARNING
            ServicesStatus.StatusClass.ECOWEAK, ServicesStatus.StatusClass.ECODEEP -> CapsuleState.INFO_ON_DARK
            ServicesStatus.StatusClass.CONNECTED -> CapsuleState.SUCCESS
            else -> CapsuleState.INFO_ON_DARK
        }
        if (statusCapsule.second == ServicesStatus.StatusClass.CONNECTED) {
            // Example: a CONNECTED status on equipment whose attributes report fibre returns
            // ("Fibre connectée", CONNECTED) with SUCCESS. Without fibre, or with null attributes,
            // the label is "Internet connecté".
            val label = if (characteristics?.attributes?.isFiber() == true) "Fibre connectée" else "Internet connecté"
            return Pair(Pair(label, ServicesStatus.StatusClass.CONNECTED), displayCapsule)
        }
        return Pair(statusCapsule, displayCapsule)
    }
    return connecting
}

/**
 * Sends an advertising event only when both usageCode and advTracker are non-null, and silently
 * drops it otherwise. The tag combines the usage code with the placement name, such as
 * pushFavorite or pushHelping.
 */
fun trackPushEvent(event: String, usageCode: String?, placement: String, cappingCode: String?, advTracker: String?, imageUrl: String?) {
    if (usageCode != null && advTracker != null) {
        Tracker.trackAdvEvent(event, EquipmentTagBuilder.buildEquipmentTag(usageCode, placement), cappingCode, imageUrl, advTracker)
    }
}

/**
 * True when the equipment has any action whose id is the wifi repeaters, static install or
 * consumption detail id. Null equipment or null actions give false.
 */
fun hasAdditionalActions(equipment: Equipment?) = if (equipment?.actions?.any { it.id == ActionIds.ID_WIFI_REPEATERS.id } == true) true
else if (equipment?.actions?.any { it.id == ActionIds.ID_MLB_INSTALL_STATIC.id } == true) true
else if (equipment?.actions?.any { it.id == ActionIds.ID_CONSO_DETAIL.id } == true) true else false
