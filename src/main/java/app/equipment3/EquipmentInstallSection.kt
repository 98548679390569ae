/*
 * Draws the installation section of an equipment screen for up to two installation actions taken
 * from the equipment's action list: one where the customer is at home and one where they are not.
 * For each action found, its status picks which success rows, numbered steps and install button
 * appear. A LaunchedEffect in each branch sends a page-view event naming that state. Each install
 * button wraps an ElbedexInstallAction in RefreshInstallationInfosAction, sharing the caller's
 * view model, serial number and bottom-sheet flag. When an action carries a video id, a video
 * block with its own tracking follows the steps.
 */
package app.equipment3

import analytics4.AnalyticsTracker
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.orange.care.equipment.model.ActionStatus
import com.orange.care.equipment.model.Equipment
import com.orange.mysosh.R
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OBodyBoldLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1Step
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.OB1YoutubePlayer
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Drawable
import app.util5.CommonUi
import app.config4.UrlResolver
import app.equipment.EquipmentDetails
import app.restart.EquipmentViewModel

@Composable
fun InstallSection(
    equipment: Equipment,
    serialNumber: String?,
    equipmentVM: EquipmentViewModel,
    displayBottomSheetRequest: MutableState<Boolean>,
) {
    // Read here, during composition, because stringResource can only be called from a composable.
    // The resolved text is then handed to every ElbedexInstallAction built below.
    val installLabel = stringResource(R.string.equipment_plp_pm_section_at_home_install_lb_btn)
    // The six local functions below each send one page-view event. They differ only in the page
    // name and in a pair of ids: when UrlResolver.useSoshTheme is true the first id of the pair is
    // sent, otherwise the second.
    fun StepDone() {
        AnalyticsTracker.trackPage(376, "formulaire", "elbedex_branchee_plp_avec_presence", "installation_elbedex", null, null, "s8khP49x".takeIf { UrlResolver.useSoshTheme } ?: "svUszcf4", null)
    }
    fun ProgressStepDoneWithPresence() {
        AnalyticsTracker.trackPage(376, "formulaire", "detail_etapes_intstallation_plp_avec_presence", "installation_elbedex", null, null, "TWv2UMqc".takeIf { UrlResolver.useSoshTheme } ?: "zajK1i3A", null)

    }
    fun ProgressDoingWithPresence() {
        AnalyticsTracker.trackPage(376, "formulaire", "fibre_en_service_plp_avec_presence", "installation_elbedex", null, null, "cGcp6PyU".takeIf { UrlResolver.useSoshTheme } ?: "r4eZS9oU", null)

    }
    fun StepDoneWithoutPresence() {
        AnalyticsTracker.trackPage(376, "formulaire", "elbedex_branchee_plp_sans_presence", "installation_elbedex", null, null, "CFfsB5AI".takeIf { UrlResolver.useSoshTheme } ?: "q1FnJu73", null)

    }
    fun ProgressStepDoneWithoutPresence() {
        AnalyticsTracker.trackPage(376, "formulaire", "detail_etapes_intstallation_plp_sans_presence", "installation_elbedex", null, null, "AwEOp3kC".takeIf { UrlResolver.useSoshTheme } ?: "TyBfpUGc", null)
    }
    fun ProgressDoingWithoutPresence() {
        AnalyticsTracker.trackPage(376, "formulaire", "fibre_en_service_plp_sans_presence", "installation_elbedex", null, null, "A4875N2r".takeIf { UrlResolver.useSoshTheme } ?: "k35UbHCj", null)
    }

    // Null when the equipment has no action list or no action has this id, and the whole at-home
    // block below is then skipped. If several actions share the id, only the first is used.
    val install = equipment.actions?.firstOrNull { it.id == "plpAuPmWithCustomerAtHome" }
    Column(
        Modifier
            .padding(
                top = OB1Dimens.padding5,
                bottom = OB1Dimens.padding30,
            )
    ) {
        if (install != null) {
            // The spoken description adds a fixed count of four items to the title, and the label
            // is marked as a heading so screen readers can jump to it. The without-presence title
            // below gets neither.
            OB1SubTitleBarLabel(
                Modifier
                    .padding(end = OB1Dimens.padding30, bottom = OB1Dimens.padding11)
                    .contentDescription(
                        stringResource(R.string.equipment_plp_pm_section_title) + " liste de 4 éléments"
                    )
                    .semantics(mergeDescendants = false) { heading() },
                stringResource(R.string.equipment_plp_pm_section_title)
            )

            // Three layouts. POWERED shows step 1 as done plus steps 2 to 4. WAITING_FOR_BOX shows
            // step 1 as done, step 2 and the button. Any other status value shows all four steps,
            // with the button right after step 1.
            when (install.status) {
                ActionStatus.StatusEnum.POWERED -> {
                    SuccessRow(R.string.equipment_plp_pm_section_at_home_install_lb_step_1_done)
                    // step 2/4
                    InstallStepRow(
                        "2",
                        R.string.equipment_plp_pm_section_at_home_install_lb_step_2,
                        R.string.equipment_plp_pm_section_without_customer_install_lb_installed_step_1_subtitle
                    )
                    // step 3/4
                    InstallStepRow(
                        "3",
                        R.string.equipment_plp_pm_section_at_home_install_lb_step_3_title,
                        R.string.equipment_plp_pm_section_at_home_install_lb_step_3
                    )
                    // step 4/4
                    InstallStepRow(
                        "4",
                        R.string.equipment_plp_pm_section_at_home_install_lb_step_4,
                        null
                    )

                    Spacer(Modifier.padding(bottom = OB1Dimens.padding14))

                    // A LaunchedEffect keyed on Unit runs once when this branch enters
                    // composition, not on later recompositions. If the status later moves to
                    // another branch, that branch's effect sends its own event.
                    LaunchedEffect(Unit) { StepDone() }
                }

                // Here the success row and step 2 use the box-powered texts, and no steps after 2
                // are listed.
                ActionStatus.StatusEnum.WAITING_FOR_BOX -> {
                    SuccessRow(R.string.equipment_plp_pm_section_at_home_box_powered_1)
                    // step 2/4
                    InstallStepRow(
                        "2",
                        R.string.equipment_plp_pm_section_at_home_box_powered_2,
                        null
                    )

                    InstallButton(
                        R.string.equipment_plp_pm_section_at_home_install_lb_btn,
                        serialNumber,
                        equipmentVM,
                        ElbedexInstallAction(equipment, installLabel, displayBottomSheetRequest)
                    )

                    LaunchedEffect(Unit) { ProgressDoingWithPresence() }
                }

                else -> {
                    // step 1/4
                    InstallStepRow(
                        "1",
                        R.string.equipment_plp_pm_section_at_home_install_lb_step_1,
                        R.string.equipment_plp_pm_section_at_home_install_lb_description_step_1
                    )

                    InstallButton(
                        R.string.equipment_plp_pm_section_at_home_install_lb_btn,
                        serialNumber,
                        equipmentVM,
                        ElbedexInstallAction(equipment, installLabel, displayBottomSheetRequest)
                    )
                    // In this state the button sits between step 1 and step 2, so this gap
                    // separates it from the steps still to come.
                    Spacer(modifier = Modifier.padding(top = OB1Dimens.padding30))
                    // step 2/4
                    InstallStepRow(
                        "2",
                        R.string.equipment_plp_pm_section_at_home_install_lb_step_2,
                        null
                    )
                    // step 3/4
                    InstallStepRow(
                        "3",
                        R.string.equipment_plp_pm_section_at_home_install_lb_step_3_title,
                        R.string.equipment_plp_pm_section_at_home_install_lb_step_3
                    )
                    // step 4/4
                    InstallStepRow(
                        "4",
                        R.string.equipment_plp_pm_section_at_home_install_lb_step_4,
                        null
                    )

                    Spacer(modifier = Modifier.padding(bottom = OB1Dimens.padding14))

                    LaunchedEffect(Unit) { ProgressStepDoneWithPresence() }
                }
            }

            // YOUTUBE
            install.youtubeId?.let {
                // Shown only when the action carries a video id. The info map from
                // EquipmentDetails is passed through as extra data for the video's tracking event.
                YoutubeSection(
                    it,
                    withoutPresence = true,
                    EquipmentDetails.toInfoMap(equipment)
                )
            }
        }

        // Looked up independently of the at-home action, so when both ids are present both
        // sections are drawn one after the other, each with its own title.
        val installNoPresence =
            equipment.actions?.firstOrNull { it.id == "plpAuPmWithoutCustomerAtHome" }

        if (installNoPresence != null) {
            OB1SubTitleBarLabel(
                Modifier.padding(
                    end = OB1Dimens.padding30,
                    bottom = OB1Dimens.padding11
                ),
                stringResource(R.string.equipment_plp_pm_section_title)
            )
            // Same three-way split as above, over a three-step flow. POWERED marks step 1 done and
            // lists steps 2 and 3. WAITING_FOR_BOX reuses the at-home texts and button. Any other
            // status lists steps 1 to 3 and puts the button after the last step.
            when (installNoPresence.status) {
                ActionStatus.StatusEnum.POWERED -> {
                    SuccessRow(R.string.equipment_plp_pm_section_at_home_install_lb_step_1_done)
                    // step 2/3
                    InstallStepRow(
                        "2",
                        R.string.equipment_plp_pm_section_without_customer_install_lb_step_1,
                        R.string.equipment_plp_pm_section_without_customer_install_lb_description_step_1
                    )
                    // step 3/3
                    InstallStepRow(
                        "3",
                        R.string.equipment_plp_pm_section_without_customer_install_lb_step_2_title,
                        null
                    )

                    Spacer(Modifier.padding(bottom = OB1Dimens.padding14))

                    // Each branch of this section sends a page name ending in sans_presence
                    // instead of avec_presence, so the two flows give distinct events.
                    LaunchedEffect(Unit) { StepDoneWithoutPresence() }
                }

                ActionStatus.StatusEnum.WAITING_FOR_BOX -> {
                    SuccessRow(R.string.equipment_plp_pm_section_at_home_box_powered_1)
                    // step 2/4
                    InstallStepRow(
                        "2",
                        R.string.equipment_plp_pm_section_at_home_box_powered_2,
                        null
                    )

                    InstallButton(
                        R.string.equipment_plp_pm_section_at_home_install_lb_btn,
                        serialNumber,
                        equipmentVM,
                        ElbedexInstallAction(equipment, installLabel, displayBottomSheetRequest)
                    )

                    LaunchedEffect(Unit) { ProgressDoingWithoutPresence() }
                }

                else -> {
                    // step 1/3
                    InstallStepRow(
                        "1",
                        R.string.equipment_plp_pm_section_without_customer_install_lb_step_1_3,
                        R.string.equipment_plp_pm_section_without_customer_install_lb_step_1_2
                    )
                    // step 2/3
                    InstallStepRow(
                        "2",
                        R.string.equipment_plp_pm_section_without_customer_install_lb_step_2_title,
                        null
                    )
                    // step 3/3
                    InstallStepRow(
                        "3",
                        R.string.equipment_plp_pm_section_without_customer_install_lb_step_3_title,
                        null
                    )

                    InstallButton(
                        R.string.equipment_plp_pm_section_at_home_install_lb_btn,
                        serialNumber,
                        equipmentVM,
                        ElbedexInstallAction(equipment, installLabel, displayBottomSheetRequest)
                    )

                    LaunchedEffect(Unit) { ProgressStepDoneWithoutPresence() }
                }
            }

            // YOUTUBE
            installNoPresence.youtubeId?.let {
                YoutubeSection(
                    it,
                    withoutPresence = false,
                    EquipmentDetails.toInfoMap(equipment)
                )
            }
        }
    }
}
/**
 * Nothing is drawn when text is null, so callers can pass a nullable resource without a check. The
 * button takes 70% of the width. A tap runs onClick, then reloads the installation infos
 * (RefreshInstallationInfosAction).
 */
@Composable
fun InstallButton(
    @StringRes text: Int?,
    serialNumber: String?,
    equipmentVM: EquipmentViewModel,
    onClick: () -> Unit
) {
    // With a null text the Column stays empty and takes no space.
    Column {
        if (text != null) {
            // onClick is not passed directly; RefreshInstallationInfosAction receives it together
            // with the view model and the serial number, which may be null here and is passed on
            // unchanged.
            OB1OutlinedButton(
                modifier = Modifier
                    .padding(
                        start = OB1Dimens.padding47,
                        top = OB1Dimens.padding35
                    )
                    .fillMaxWidth(0.7f),
                type = ButtonType.PRIMARY,
                actionLabel = stringResource(text),
                onClick = RefreshInstallationInfosAction(onClick, equipmentVM, serialNumber),
            )
        }
    }
}

/**
 * Draws a completed step: a success icon in place of the step number, with the text beside it.
 * Unlike InstallStepRow, textRes has no null case and must be a valid string resource.
 */
@Composable
fun SuccessRow(textRes: Int) {
    Row(
        modifier = Modifier.padding(
            top = OB1Dimens.padding24
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null so screen readers skip the icon and read only the text.
        Icon(
            painter = painterResource(OB1Drawable.iconSuccess),
            contentDescription = null,
            modifier = Modifier.size(27.dp),
            tint = OB1Colors.statusColors.success
        )
        OB1OBodyBigLabel(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = OB1Dimens.size18
                ),
            stringResource(textRes)
        )
    }
}

/**
 * Draws one numbered step: a badge holding index, with an optional title and an optional
 * description stacked beside it. A null resource leaves that line out, so with both null only the
 * badge shows.
 */
@Composable
fun InstallStepRow(
    index: String,
    @StringRes titleRes: Int?,
    @StringRes descriptionRes: Int? = null
) {
    // mergeDescendants = true turns the badge and both texts into one accessibility node, so a
    // screen reader reads the step number and its text together.
    Row(
        modifier = Modifier
            .padding(top = OB1Dimens.padding24)
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.CenterVertically
    ) {
        OB1Step(Modifier, index, OB1Dimens.size26)
        Column {
            if (titleRes != null) {
                OB1OBodyBigLabel(
                    Modifier
                        .padding(
                            start = OB1Dimens.padding18
                        )
                        .fillMaxWidth(),
                    stringResource(titleRes)
                )
            }
            if (descriptionRes != null) {
                OB1OBodyLabel(
                    modifier = Modifier.padding(
                        start = OB1Dimens.padding18,
                        top = OB1Dimens.padding3
                    ),
                    color = if (CommonUi.isDarkThemeEnabled(LocalContext.current)) {
                        OB1Colors.textColors.description
                    } else {
                        OB1Colors.gray3
                    },
                    text =
                        stringResource(descriptionRes)
                )
            }
        }
    }
}

/**
 * Draws a video player with a fixed title strip under it and a thin divider line below. Either
 * section uses it after its steps.
 */
@Composable
fun YoutubeSection(
    id: String,
    withoutPresence: Boolean,
    params: HashMap<String, String>
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(top = 43.5.dp)
            .fillMaxWidth(1F)
    ) {
        Column {
            // Because pointerInput is keyed on Unit, the handler is kept across recompositions, so
            // the event is not resent just because this composable recomposes. The flag picks
            // between two pairs of page and label names, and params goes along as extra data.
            OB1YoutubePlayer(
                Modifier
                    .pointerInput(Unit) {
                        // Sends the video tracking event when the pointer input handler starts
                        AnalyticsTracker.trackClick(
                            480,
                            "care_internet_info_plpaupm",
                            if (withoutPresence) "plpAuPm_sans_presence_client" else "plpAuPm_avec_presence_client",
                            "equipement_internet_logue",
                            if (withoutPresence) "installation_fibre_en_video_avec_presence_cl" else "installation_fibre_en_video_sans_presence_cl",
                            null,
                            null,
                            params
                        )
                    }
                    .wrapContentHeight()
                    .fillMaxWidth(1F),
                id
            )

            // The white background and black text are fixed, so the strip looks the same in dark
            // theme.
            OB1OBodyBoldLabel(
                Modifier
                    .background(Color.White, RectangleShape)
                    .fillMaxWidth(1F)
                    .padding(
                        start = 17.dp,
                        top = OB1Dimens.padding9,
                        bottom = OB1Dimens.padding10
                    ),
                stringResource(R.string.equipment_plp_pm_section_video_title),
                Color.Black
            )
        }

        // A 1.dp high grey Spacer acts as a divider. The padding is applied before the background,
        // so the top gap stays uncoloured and only the line itself is grey.
        Spacer(
            Modifier
                .padding(top = OB1Dimens.padding30)
                .background(OB1Colors.gray4, RectangleShape)
                .height(1.dp)
                .fillMaxWidth(1f)
        )
    }
}
