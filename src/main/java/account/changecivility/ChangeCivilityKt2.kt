/*
 * Renders the reason-selection step of a civility change, driven by the account view model's
 * civility state: a loading placeholder or error shows until a Success arrives, and then the
 * reasons are drawn as radio-button rows. The selected reason id lives in accountVM.messageState,
 * which the rows write and the Continue button reads. Continue navigates to "identity_form" only
 * when that id matches a listed reason. Otherwise it raises a local flag that shows an error
 * banner until a row is tapped. Cancel clears messageState before running the cancel lambda.
 */
@file:JvmName("ChangeCivilityKt2")

package account.changecivility

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.orange.care.account.model.ChangeCivilityReason
import com.orange.care.account.model.ChangeCivilityResponse
import app.appointment.model.ApiResult2 as Resource
import com.orange.mysosh.R
import com.orange.ob1.compose.components.ChevronDirection
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1RadioButton
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.config4.UrlResolver
import timber.log.Timber
import analytics4.AnalyticsTracker
import app.account2.AccountViewModel
import androidx.navigation.NavHostController

/**
 * To change the civility of the user he needs to choose a reason
 */
@Composable
fun ChangeCivilityScreen(navController: NavHostController, accountVM: AccountViewModel, isSosh: Boolean?) {
    // Resource.Empty is the initial value, so the first composition shows the placeholder until
    // the flow emits.
    val response = accountVM.civilityState.collectAsState(Resource.Empty).value

    // Any other Resource subtype falls into the else branch and draws nothing.
    when (response) {
        is Resource.Empty -> LoadingPlaceholder()

        is Resource.Failure -> ShowError(response.cause)

        is Resource.Success -> {
            // The tracking site id depends on the brand
            LaunchedEffect(Unit) {
                // The effect is keyed on Unit, so recompositions of the Success branch do not send
                // the page again. It fires again only if the branch leaves and re-enters
                // composition.
                AnalyticsTracker.trackPage(
                    376,
                    "hp_rubrique",
                    "choix_motif_changement_etat_civil",
                    "etat_civil",
                    null,
                    null,
                    if (UrlResolver.useSoshTheme) "Bjp3c5d9"
                    else "PyLfd8Dq",
                    null
                )
            }

            Timber.d("reasons= ${response.data}")

            // The cast requires Success data to be a ChangeCivilityResponse. Its reasons may be
            // null, which ReasonsContent handles by leaving out the list.
            val data = response.data as ChangeCivilityResponse
            val reasons = data.reasons
            ReasonsContent(reasons,navController,accountVM,isSosh)

        }
        else -> {}
    }
}


/**
 * Lays out the step header, the optional reason list, an error banner shown only after a failed
 * Continue, an info message, and the Continue and Cancel actions, all in one vertically scrolling
 * column.
 */
@Composable
fun ReasonsContent(reasons: List<ChangeCivilityReason>?,navController: NavHostController, accountVM: AccountViewModel, isSosh: Boolean?) {
    val context = LocalContext.current
    // This is the same state object that ReasonsList writes, so reading .value inside onClick
    // gives the selection at click time.
    val radioButtonSelected = accountVM.messageState
    // Starts false and becomes true only when Continue finds no matching reason. Tapping a row
    // resets it. It uses remember, so it does not survive configuration changes.
    val noReasonIsSelected = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())

    ) {

        Spacer(modifier = Modifier.height(15.dp))

        // The progress is fixed at 0.5f, half the bar, and the bar is hidden from accessibility
        // services.
        LinearProgressIndicator(
            progress = { 0.5f },
            modifier = Modifier
                .padding(horizontal = OB1Dimens.padding15)
                .fillMaxWidth()
                .clearAndSetSemantics { },
            color = OB1Colors.brand.primary,
            trackColor = OB1Colors.gray4,
            strokeCap = StrokeCap.Butt,
            gapSize = 0.dp,
            drawStopIndicator = {}
        )

        Spacer(modifier = Modifier.height(OB1Dimens.padding5))

        OB1OBodyLabel(
            modifier = Modifier
                .padding(horizontal = OB1Dimens.padding15)
                .semantics {
                    // The spoken description repeats the visible step text.
                    contentDescription = context.getString(R.string.changecivility_modif_motif_step_1)
                },
            text = stringResource(R.string.changecivility_modif_motif_step_1),
        )

        Spacer(modifier = Modifier.height(OB1Dimens.padding20))

        OB1SubTitleBarLabel(
            modifier = Modifier
                .padding(horizontal = OB1Dimens.padding15)
                .semantics {
                    contentDescription = context.getString(R.string.changecivility_modif_motif_title)
                },
            text = stringResource(R.string.changecivility_modif_motif_title),
        )

        // With null reasons no list is drawn. Continue then always raises the error, because
        // firstOrNull on a null list yields null.
        if (reasons != null) {
            Spacer(modifier = Modifier.height(OB1Dimens.padding20))
            ReasonsList(reasons, accountVM,isSosh) {
                noReasonIsSelected.value = false
            }
        }
        Spacer(modifier = Modifier.height(OB1Dimens.padding20))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = OB1Dimens.padding15),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The error banner sits above the info message and adds 30dp of extra spacing while
            // visible.
            if (noReasonIsSelected.value) {
                OB1MessageView(
                    modifier = Modifier
                        .fillMaxWidth(),
                    state = State.ERROR,
                    headline = stringResource(R.string.changecivility_messageview_no_reason_selected_error_title),
                )
                Spacer(modifier = Modifier.height(OB1Dimens.padding30))
            }

            OB1MessageView(
                state = State.INFO,
                headline = stringResource(id = R.string.changecivility_messageview_title),
                content = stringResource(id = R.string.changecivility_messageview_label),
            )

            Spacer(modifier = Modifier.height(OB1Dimens.padding20))

            // Selection is resolved by id equality at click time. With ids "a" and "b" and
            // messageState "b", reason b is found and the app navigates. With messageState ""
            // (nothing chosen, or a reason whose id was null and stored as ""), nothing matches
            // and the error flag is set. The button takes 40% of the width.
            OB1Button(
                modifier = Modifier
                    .fillMaxWidth(.4f),
                actionLabel = stringResource(id = R.string.button_continue),
                onClick = {
                    val selectedReason = reasons?.firstOrNull { it.id == radioButtonSelected.value }
                    if (selectedReason == null) {
                        noReasonIsSelected.value = true
                    } else {
                        // the chosen reason (messageState) leads to the identity form, the graph's next step
                        navController.navigate("identity_form")
                    }
                })

            Spacer(modifier = Modifier.height(OB1Dimens.padding20))

            // messageState is cleared first, so the selection does not carry over.
            // CancelClickLambda returns a function that is invoked immediately.
            OB1TextLink(
                text = stringResource(R.string.button_cancel),
                chevronDirection = ChevronDirection.LEFT,
                onClick = {
                    accountVM.messageState.value = ""
                    CancelClickLambda(accountVM, context)()
                })

            Spacer(modifier = Modifier.height(OB1Dimens.padding45))
        }
    }
}

/**
 * Draws one clickable row per reason that has a title. Selection is shown by comparing each reason
 * id with messageState. onClick lets the caller clear its error flag before the new id is stored.
 */
@Composable
private fun ReasonsList(
    reasons: List<ChangeCivilityReason>,
    accountVM: AccountViewModel,
    isSosh: Boolean?,
    onClick: () -> Unit
) {
    val radioButtonSelected = accountVM.messageState
    Column(modifier = Modifier.padding(horizontal = OB1Dimens.padding15)) {
        reasons.forEachIndexed { index, reason ->
            val selected = radioButtonSelected.value == reason.id

            // A reason with a null title is skipped entirely, with no row and no divider.
            val title = reason.title
            if (title != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = OB1Dimens.padding15)
                        .clickable {
                            // The caller's callback runs before the id is stored. A null id is
                            // stored as "", which never matches a reason in the Continue check.
                            onClick()
                            accountVM.messageState.value = reason.id.orEmpty()
                        }
                        .semantics(mergeDescendants = true) {
                            // The row merges its children into a single accessibility node
                            // carrying the selected state. The radio button and labels clear their
                            // own semantics so the row is read once.
                            this.selected = selected
                            // A title "T" with subtitle "S" gives "T S". A null subtitle gives
                            // just "T".
                            contentDescription = listOfNotNull(title, reason.subtitle).joinToString(" ")
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tapping the radio itself has the same effect as tapping the row.
                    Box(modifier = Modifier.clearAndSetSemantics { }) {
                        OB1RadioButton(
                            selected = selected,
                            onClick = {
                                onClick()
                                accountVM.messageState.value = reason.id.orEmpty()
                            }
                        )
                    }
                    Spacer(modifier = Modifier.width(OB1Dimens.padding15))
                    Column {
                        OB1OBodyBigLabel(modifier = Modifier.clearAndSetSemantics { }, text = title)
                        Spacer(modifier = Modifier.height(OB1Dimens.padding2))

                        reason.subtitle?.let {

                            // A null or false isSosh falls back to gray3.
                            val descriptionColor = if (isSosh == true) {
                                OB1Colors.textColors.description
                            } else OB1Colors.gray3

                            OB1OBodyLabel(
                                modifier = Modifier.clearAndSetSemantics { },
                                text = it,
                                color = descriptionColor
                            )
                        }
                    }
                }
                // The test uses the index in the full list. If the last reason has no title, the
                // row before it still gets a trailing divider. With 3 reasons, indexes 0 and 1 get
                // one and index 2 does not.
                if (index < reasons.size - 1) {
                    Divider()
                }
            }
        }
    }
}
