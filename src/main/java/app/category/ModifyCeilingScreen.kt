/*
 * Renders the screen for changing a category's spending ceiling, and sends the outcome of the post
 * to a confirmation fragment. ModifyCeilingContent reads the current limit, last change date and
 * info text from the category, seeds the view model's ceilingInput with that limit, and watches
 * postResult. Empty shows a spinner; Success and Failure each replace the screen with an
 * AsterConfirmFragment that carries either the response or an ErableException. CeilingForm reads
 * and writes the shared ceilingInput, keeps local error and validation flags, and posts through
 * the view model from the keyboard's Send action. isAmountChanged sets the starting validation
 * flag, and announce speaks a message to accessibility services.
 */
package app.category

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.orange.care.aster.model.AsterCategory
import com.orange.care.aster.model.AsterPostResponse
import com.orange.mysosh.R
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.components.ChevronDirection
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1SubTitleBarSmallLabel
import com.orange.ob1.compose.components.OB1TextInput
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.appointment.model.ApiResult2.Empty
import app.appointment.model.ApiResult2.Failure
import app.appointment.model.ApiResult2.Success
import app.billing.ErableException
import androidx.navigation.NavController
import app.util5.AppUtils
import app.util5.isNotEmpty
import aster.ui.AsterConfirmFragment
import aster.ui.AsterPostViewModel
import cache3.AsterCacheManager

/**
 * CeilingForm is composed after the result branch in every state, so the form is part of the
 * screen even while the spinner or the navigation effects run.
 */
@Composable
fun ModifyCeilingContent(
    navController: NavController,
    viewModel: AsterPostViewModel,
    category: AsterCategory?
) {
    // The customer's spending limit takes precedence, the max limit is the fallback, and an empty
    // string is used when both are missing. For example, spendingLimit null and maxLimit 200 gives
    // "200".
    val ceilingInfo: String = (category?.ceilingInfo?.customerSpendingLimit?.spendingLimit?.toString()
        ?: (category?.ceilingInfo?.customerSpendingLimit?.maxLimit?.toString()
            ?: ""))
    val updateInfo: String? = category?.ceilingInfo?.updateInfo
    val lastChangeDate: String? = category?.ceilingInfo?.customerSpendingLimit?.lastChangeDate
    // Every hyphen becomes a slash; a null date stays null and is passed to the form as null.
    val formattedDate: String? = lastChangeDate?.replace("-", "/")
    // This runs when the stored ceiling changes, resetting the input to it; other recompositions
    // keep the typed input.
    remember(ceilingInfo) { viewModel.ceilingInput.value = ceilingInfo }
    val postState = viewModel.postResult.collectAsState()
    val asterPostResponse = postState.value
    // Empty is the state treated as a pending post, so only it shows the progress spinner.
    if (asterPostResponse is Empty) {
        LoadingIndicator()
    } else if (asterPostResponse is Success<*>) {
        // Success runs in an effect keyed on the result, so the reload flag, fragment creation and
        // replacement run once per result rather than on every recomposition.
        LaunchedEffect(asterPostResponse) {
        // The payload is cast to a nullable response, so a null data value reaches the fragment as
        // a null argument. The cache for this asterId is then flagged for reload before
        // navigating, and the safe call skips that step when no cache exists.
        val data: AsterPostResponse? = asterPostResponse.data as AsterPostResponse?
        AsterCacheManager
            .getCache(viewModel.asterId)
            ?.mustReload()
        val asterConfirmFragment = AsterConfirmFragment()
        // Both argument keys are always set, one of them to null, so the confirmation fragment
        // receives either a response or an error, never both.
        val bundle = Bundle()
        bundle.putSerializable("param_aster_response", data)
        bundle.putSerializable("param_erable_error", null)
        asterConfirmFragment.arguments = bundle
        // The fragment is swapped in under the tag AsterConfirmationFragment, on the activity
        // behind the nav controller's context.
        AppUtils.replaceFragment(navController.context as FragmentActivity,
            asterConfirmFragment,
            "AsterConfirmationFragment")
        }
    } else if (asterPostResponse is Failure) {
        LaunchedEffect(asterPostResponse) {
        val cause: Throwable = asterPostResponse.cause as Throwable
        // Only the error and the two user messages are copied from an ErableException cause. Any
        // other cause becomes an ErableException with all three fields null, so the fragment
        // always receives an ErableException and never the raw cause.
        val erableException =
            if ((cause is ErableException)) ErableException(cause.error, cause.userMessage, cause.userSubMessage) else ErableException(
                null,
                null,
                null)
        val asterConfirmFragment2 = AsterConfirmFragment()
        val bundle2 = Bundle()
        bundle2.putSerializable("param_aster_response", null)
        bundle2.putSerializable("param_erable_error", erableException)
        asterConfirmFragment2.arguments = bundle2
        AppUtils.replaceFragment(navController.context as FragmentActivity,
            asterConfirmFragment2,
            "AsterConfirmationFragment")
        }
    }
    // The stored amount is passed as the reference value, which the form compares against the
    // typed input.
    CeilingForm(
        ceilingInfo,
        formattedDate,
        updateInfo,
        category?.id,
        viewModel,
        navController
    )
}

fun isAmountChanged(
    showError: MutableState<Boolean>,
    viewModel: AsterPostViewModel?,
    amount: String?
): Boolean {
    // Validation is allowed only when an amount exists, it differs from the text in ceilingInput,
    // and no error is showing. On the first composition, ceilingInput has just been set to the
    // same ceiling, for example both "150", so the result is false and the validate button starts
    // disabled.
    return (amount != null && amount != viewModel?.ceilingInput?.value && !showError.value)
}

/**
 * Centers an accent-colored spinner in all of the space its parent gives it.
 */
@Composable
fun LoadingIndicator() {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .fillMaxWidth(1.0F)
    ) {
        CircularProgressIndicator(modifier = Modifier
            .size(OB1Dimens.size50),
            color = colorResource(R.color.colorAccent))
    }
}

/**
 * Builds the input form. It reads and writes viewModel.ceilingInput for the field text, and uses
 * amount only as the reference for detecting a change.
 */
@Composable
fun CeilingForm(
    amount: String,
    lastChangeDate: String?,
    updateInfo: String?,
    categoryId: String?,
    viewModel: AsterPostViewModel?,
    navController: NavController
) {
    // showError and canValidate are local to this composable. Only PriceInputChangeHandler and the
    // trailing-icon click change them, and both start over if the form leaves composition.
    val showError = remember { mutableStateOf(false) }
    // isAmountChanged is evaluated once, at the first composition; after that, only the handlers
    // update the flag.
    val canValidate = remember { mutableStateOf(isAmountChanged(showError, viewModel, amount)) }
    val focusRequester = remember { FocusRequester() }
    val localView = LocalView.current
    val localContext = LocalContext.current
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(OB1Dimens.padding15),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The info banner appears only when the category carries update text.
        updateInfo?.let { string ->
            OB1MessageView(modifier = Modifier
                .fillMaxWidth(1.0F)
                .padding(OB1Dimens.padding5),
                state = State.INFO,
                headline = null,
                content = string)
        }
        OB1SubTitleBarSmallLabel(modifier = Modifier
            .fillMaxWidth(1.0F)
            .padding(OB1Dimens.padding5,
                OB1Dimens.padding20,
                OB1Dimens.padding5,
                OB1Dimens.padding5),
            text = stringResource(R.string.aster_modify_ceiling_subtitle))
        // The not-null assertion below relies on this check having excluded null.
        if (lastChangeDate.isNotEmpty()) {
            OB1OBodyLabel(modifier = Modifier
                .fillMaxWidth(1.0F)
                .padding(start = OB1Dimens.padding5,
                    bottom = OB1Dimens.padding15),
                text = stringResource(R.string.aster_last_modified_date, lastChangeDate!!))
        }
        Column(horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth(1.0F)
                .padding(start = OB1Dimens.padding5,
                    top = OB1Dimens.padding12)) {
            val title = stringResource(R.string.aster_modify_ceiling_amount_title)
            // Screen readers hear the title and the helper text as one phrase, joined by a space.
            val asterModifyCeilingContentDescription2 = stringResource(id = R.string.aster_modify_ceiling_amount_title) + " " + stringResource(id = R.string.aster_modify_ceiling_amount_helper)
            OB1OBodyLabel(
                modifier = Modifier.contentDescription(asterModifyCeilingContentDescription2),
                color = if (showError.value) {
                    OB1Colors.statusColors.error
                } else {
                    OB1Colors.onPrimary
                },
                text = title)
            // An invalid amount moves the focus back to the field and is announced to accessibility services
            val errorText = if (showError.value) {
                // Focus and the announcement run in an effect, once each time the error appears.
                val errorMessage = stringResource(R.string.aster_modify_ceiling_amount_error)
                // The Unit key means the effect does not restart while the error stays visible. It
                // starts again only after showError goes false and then true, because the branch
                // leaves composition in between.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                    localView.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
                    localView.announceForAccessibility(errorMessage)
                }
                errorMessage
            } else {
                null
            }
            // The error flag is set whenever the text is no amount from 10 to 300 (PriceInputChangeHandler).
            // Clearing with the trailing icon empties the input, disables validation and reopens the soft
            // keyboard, but leaves the error flag unchanged.
            OB1TextInput(modifier = Modifier
                .semantics {}
                .focusRequester(focusRequester),
                error = errorText,
                helper = stringResource(R.string.aster_modify_ceiling_amount_helper),
                label = "",
                value = TextFieldValue(viewModel?.ceilingInput?.value ?: "",
                    TextRange(viewModel?.ceilingInput?.value?.length ?: 0)),
                trailingIconRes = R.drawable.common_icon_close,
                trailingIconDescription = "supprimer",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = {
                    if (canValidate.value) {
                        // Send posts only while canValidate is true; otherwise the keyboard action
                        // does nothing. The field text is rebuilt from ceilingInput on each
                        // recomposition with the caret after the last character, so "120" puts it
                        // at index 3.
                        viewModel?.postCeiling(categoryId)
                    }
                }),
                onValueChange = PriceInputChangeHandler(viewModel, showError, canValidate, amount),
                onTrailingClick = {
                    viewModel?.ceilingInput?.value = ""
                    canValidate.value = false
                    focusRequester.requestFocus()
                    (localContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(localView, 0)
                })
        }
        Column(verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth(1.0F)
                .padding(OB1Dimens.padding20)) {
            // The button's enabled state follows canValidate, the same flag that gates the Send
            // key.
            OB1OutlinedButton(modifier = Modifier
                .widthIn(min = 150.dp)
                .padding(start = 8.dp,
                    top = OB1Dimens.padding10),
                enabled = canValidate.value,
                actionLabel = stringResource(R.string.button_validate),
                onClick = CeilingAmountSaveLambda(viewModel, categoryId))
            // Cancel finishes the hosting activity only when the nav controller's context is an
            // Activity; with the safe cast, any other context makes the click do nothing.
            OB1TextLink(modifier = Modifier
                .padding(start = 8.dp,
                    top = OB1Dimens.padding30),
                text = stringResource(R.string.button_cancel),
                chevronDirection = ChevronDirection.LEFT,
                underline = true,
                onClick = { (navController.context as? Activity)?.finish() })
        }
    }
}

/**
 * Sends the announcement directly during composition rather than in an effect, so it fires again
 * on every composition that reaches this call.
 */
@Composable
fun announce(message: String) {
    val view = LocalView.current
    // The event is sent before the spoken message, the same order the error effect in CeilingForm
    // uses.
    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
    view.announceForAccessibility(message)
}
