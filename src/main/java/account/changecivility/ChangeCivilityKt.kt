/*
 * Renders the form for changing an account holder's civility (gender, first name, last name,
 * optional e-mail and supporting files) and submits it. The screen observes the view model's
 * civilityState and shows a loading indicator, an error, or one of two form variants once data
 * arrives. Each variant holds its field values and error flags in remembered MutableState objects
 * and passes them to the shared PersonFields and ActionButtons. On the primary action,
 * validateAndSubmit runs every check, writing each outcome into those flags. When all checks pass,
 * it launches the request in the view model's scope and navigates to the confirmation route.
 */
@file:JvmName("ChangeCivilityKt")

package account.changecivility

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.ob1.core.file.AttachmentFileType
import com.ob1.core.file.AttachmentsRequirements
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager
import com.orange.care.account.model.ChangeCivilityPerson
import com.orange.care.account.model.ChangeCivilityPersonGender
import com.orange.care.account.model.ChangeCivilityReasonJustificative
import com.orange.care.account.model.ChangeCivilityResponse
import com.orange.mysosh.R
import com.orange.ob1.compose.components.ChevronDirection
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1RadioButton
import com.orange.ob1.compose.components.OB1RelationalPush
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.OB1TextInput
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.components.enums.State as ComponentState
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.config4.UrlResolver
import kotlinx.coroutines.launch
import app.appointment.model.ApiResult2 as Resource
import analytics4.AnalyticsTracker
import util.StringUtils.isNotEmpty
import app.account2.AccountViewModel
import app.account2.postCivilityChange
import kotlin.jvm.internal.Ref

/**
 * Chooses what to draw from civilityState, which starts as Empty until the view model emits, and
 * picks one of the two form variants depending on accountVM.isCivilityLoaded().
 */
@Composable
fun ChangeCivilityScreen(
    navController: NavController,
    accountVM: AccountViewModel,
    accountFilesUploadManager: FilesUploadManager,
    fileUploadIntentDispatcher: FileUploadIntentDispatcher
) {
    val result by accountVM.civilityState.collectAsState(Resource.Empty)
    val scrollState = rememberScrollState()

    // Empty and Loading show the loading indicator until a value arrives. Error shows its cause.
    when (val currentResult = result) {
        is Resource.Empty, is Resource.Loading -> LoadingIndicator()
        is Resource.Failure -> ShowError(currentResult.cause)
        is Resource.Success -> {
            // Keyed on Unit, so the page view is tracked once each time the Success branch enters
            // composition, not on every recomposition. The last identifier depends on
            // UrlResolver.useSoshTheme.
            LaunchedEffect(Unit) { AnalyticsTracker.trackPage(376, "formulaire", "formulaire_changement_etat_civil", "etat_civil", null, null, if (UrlResolver.useSoshTheme) "q0jf4S2X" else "oaKNUwjx", null) }
            // ChangeCivilityWithEmailContent shows no e-mail or attachment section and passes null
            // for them to validateAndSubmit. ChangeCivilityContent shows those sections depending
            // on the response and the selected reason.
            if (accountVM.isCivilityLoaded()) {
                ChangeCivilityWithEmailContent(currentResult.data, accountVM, navController, scrollState)
            } else {
                ChangeCivilityContent(currentResult.data, accountVM, navController, accountFilesUploadManager, fileUploadIntentDispatcher, scrollState)
            }
        }
    }
}

/**
 * Draws one row per string, with a bullet in a fixed-width column, so wrapped text stays aligned
 * to the right of the bullet.
 */
@Composable
fun BulletList(modifier: Modifier, spacing: Dp, items: List<String>) {
    Column(modifier) {
        items.forEach { item ->
            // Each line is read out as a single element by accessibility services
            Row(Modifier.semantics(mergeDescendants = true) { contentDescription = item }) {
                OB1OBodyBigLabel(
                    modifier = Modifier.width(OB1Dimens.padding20).semantics { hideFromAccessibility() },
                    text = "•"
                )
                OB1OBodyLabel(
                    modifier = Modifier.weight(1f).semantics { hideFromAccessibility() },
                    text = item
                )
            }
            // Spacing goes only between rows, so a single item, or a spacing of zero, adds no
            // spacer.
            if (spacing > 0.dp && item != items.last()) Spacer(Modifier.height(spacing))
        }
    }
}

/**
 * Primary validate button at 80% of the width, with a back link under it. Both callbacks are
 * supplied by the caller.
 */
@Composable
fun ActionButtons(onPrimary: () -> Unit, onSecondary: () -> Unit) {
    Column(
        Modifier.fillMaxWidth(1f).padding(horizontal = OB1Dimens.padding15),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OB1Button(
            Modifier.fillMaxWidth(0.8f),
            actionLabel = stringResource(R.string.changecivility_bt_validate),
            onClick = onPrimary
        )
        Spacer(Modifier.height(OB1Dimens.padding15))
        OB1TextLink(
            text = stringResource(R.string.button_return),
            chevronDirection = ChevronDirection.LEFT,
            onClick = onSecondary
        )
    }
}

/**
 * Shared by both form variants. It reads the selected reason from accountVM.messageState to decide
 * which fields can be edited and writes user input straight into the caller's MutableState
 * objects.
 */
@Composable
fun PersonFields(
    gender: MutableState<ChangeCivilityPersonGender?>,
    firstName: MutableState<String>,
    firstNameError: MutableState<Boolean>,
    lastName: MutableState<String>,
    lastNameError: MutableState<Boolean>,
    noChangeError: MutableState<Boolean>,
    accountVM: AccountViewModel
) {
    OB1SubTitleBarLabel(
        modifier = Modifier.semantics(mergeDescendants = false) { heading() },
        text = stringResource(R.string.changecivility_modif_form_title)
    )
    Spacer(Modifier.height(OB1Dimens.padding30))
    // noChangeError is set by validateAndSubmit when the submitted names and gender equal the
    // current ones. It is cleared at the start of the next attempt.
    if (noChangeError.value) {
        OB1RelationalPush(
            state = ComponentState.ERROR,
            title = stringResource(R.string.changecivility_error_no_change),
            showChevron = false
        )
        Spacer(Modifier.height(OB1Dimens.padding30))
    }
    // Reasons for which the gender cannot be changed
    val blockedReasons = listOf("018", "019", "022")
    val reasonId = accountVM.messageState
    // Gender is locked for reasons 018, 019 and 022. A null reason matches none of them, so
    // everything stays editable.
    GenderSelector(gender, !blockedReasons.contains(reasonId.value))
    Spacer(Modifier.height(OB1Dimens.padding20))
    // Worked cases: reason 018 or 019 locks gender and first name but not last name. Reason 025
    // locks first and last name but not gender. Reason 022 locks only gender. Any other reason
    // leaves all three editable.
    OB1TextInput(
        enable = reasonId.value == "022" || !listOf("018", "019", "025").contains(reasonId.value),
        label = stringResource(R.string.changecivility_firstname_helper),
        error = if (firstNameError.value) stringResource(R.string.changecivility_error_firstname_error) else null,
        text = firstName.value,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        onValueChange = {
            firstName.value = it
            firstNameError.value = false
        }
    )
    Spacer(Modifier.height(OB1Dimens.padding20))
    OB1TextInput(
        enable = reasonId.value != "025",
        label = stringResource(R.string.changecivility_lastname_helper),
        error = if (lastNameError.value) stringResource(R.string.changecivility_error_lastname_error) else null,
        text = lastName.value,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        onValueChange = {
            lastName.value = it
            lastNameError.value = false
        }
    )
}

/**
 * Full form variant. Field states are remembered without a key, so they are seeded from the first
 * response shown and keep the user's edits across recompositions; a later response does not reset
 * them.
 */
@Composable
fun ChangeCivilityContent(
    response: ChangeCivilityResponse,
    accountVM: AccountViewModel,
    navController: NavController,
    accountFilesUploadManager: FilesUploadManager,
    fileUploadIntentDispatcher: FileUploadIntentDispatcher,
    scrollState: ScrollState
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val gender = remember { mutableStateOf(response.person?.gender) }
    val firstName = remember { mutableStateOf(response.person?.firstName ?: "") }
    val firstNameError = remember { mutableStateOf(false) }
    val lastName = remember { mutableStateOf(response.person?.lastName ?: "") }
    val lastNameError = remember { mutableStateOf(false) }
    val email = remember { mutableStateOf(response.person?.emailAddress ?: "") }
    val emailError = remember { mutableStateOf(false) }
    val noChangeError = remember { mutableStateOf(false) }
    val attachmentError = remember { mutableStateOf(false) }

    // Brings the "no change" error back into view on every attempt
    LaunchedEffect(noChangeError.value, System.currentTimeMillis()) {
        if (noChangeError.value) scrollState.animateScrollTo(0)
    }

    // Tapping the form outside a field clears focus, which moves focus out of the text inputs.
    Column(
        Modifier
            .padding(horizontal = OB1Dimens.padding15)
            .verticalScroll(scrollState)
            .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) }
    ) {
        Spacer(Modifier.height(15.dp))
        MotifStepTwoHeader()
        Spacer(Modifier.height(OB1Dimens.padding20))
        PersonFields(gender, firstName, firstNameError, lastName, lastNameError, noChangeError, accountVM)

        // The reason whose id equals the selected messageState. Only a reason with a justificative
        // shows the attachment section, and only then does validateAndSubmit receive the upload
        // manager and so check the attachment count.
        val reason = response.reasons?.firstOrNull { it.id == accountVM.messageState.value }
        reason?.justificative?.let {
            Spacer(Modifier.height(OB1Dimens.padding45))
            AttachmentsSection(response, accountFilesUploadManager, fileUploadIntentDispatcher, it, attachmentError)
        }

        // The e-mail section appears only when the account is flagged as needing an e-mail update.
        // validateAndSubmit reads the typed e-mail under the same condition.
        if (response.person?.isShouldUpdateEmail == true) {
            Spacer(Modifier.height(OB1Dimens.padding30))
            VerifyMailSection(email, emailError)
        }

        Spacer(Modifier.height(OB1Dimens.padding45))
        // The return is tracked, then leaves the form (CancelAction).
        ActionButtons(
            onPrimary = {
                validateAndSubmit(
                    response, gender, firstName, firstNameError, lastName, lastNameError, email, emailError,
                    noChangeError, attachmentError,
                    if (reason?.justificative != null) accountFilesUploadManager else null,
                    accountVM, navController
                )
            },
            onSecondary = { CancelAction(accountVM, context, navController).invoke() }
        )
        Spacer(Modifier.height(OB1Dimens.padding45))
    }
}

/**
 * Reduced variant with only the person fields. It passes null for the e-mail, attachment error and
 * upload manager, so validateAndSubmit falls back to the stored e-mail and skips the attachment
 * check.
 */
@Composable
fun ChangeCivilityWithEmailContent(
    response: ChangeCivilityResponse,
    accountVM: AccountViewModel,
    navController: NavController,
    scrollState: ScrollState
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val firstName = remember { mutableStateOf(response.person?.firstName ?: "") }
    val firstNameError = remember { mutableStateOf(false) }
    val lastName = remember { mutableStateOf(response.person?.lastName ?: "") }
    val lastNameError = remember { mutableStateOf(false) }
    val gender = remember { mutableStateOf(response.person?.gender) }
    val emailError = remember { mutableStateOf(false) }
    val noChangeError = remember { mutableStateOf(false) }

    // Brings the "no change" error back into view on every attempt
    LaunchedEffect(noChangeError.value, System.currentTimeMillis()) {
        if (noChangeError.value) scrollState.animateScrollTo(0)
    }

    Column(
        Modifier
            .padding(OB1Dimens.padding15)
            .verticalScroll(scrollState)
            .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) }
    ) {
        PersonFields(gender, firstName, firstNameError, lastName, lastNameError, noChangeError, accountVM)
        Spacer(Modifier.height(OB1Dimens.padding45))
        ActionButtons(
            onPrimary = {
                validateAndSubmit(
                    response, gender, firstName, firstNameError, lastName, lastNameError, null, emailError,
                    noChangeError, null, null, accountVM, navController
                )
            },
            onSecondary = { CancelAction(accountVM, context, navController).invoke() }
        )
        Spacer(Modifier.height(OB1Dimens.padding45))
    }
}

/**
 * E-mail field whose error flag is raised by validateAndSubmit. Any keystroke clears the flag, so
 * the message disappears as soon as the user edits the value.
 */
@Composable
fun VerifyMailSection(email: MutableState<String>, emailError: MutableState<Boolean>) {
    OB1SubTitleBarLabel(
        modifier = Modifier.semantics(mergeDescendants = false) { heading() },
        text = stringResource(R.string.changecivility_verify_mail_title)
    )
    Spacer(Modifier.height(OB1Dimens.padding10))
    OB1OBodyLabel(text = stringResource(R.string.changecivility_verify_mail_label))
    Spacer(Modifier.height(OB1Dimens.padding20))
    OB1TextInput(
        label = stringResource(R.string.account_check_email),
        error = if (emailError.value) stringResource(R.string.account_check_email_error) else null,
        text = email.value,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        onValueChange = {
            email.value = it
            emailError.value = false
        }
    )
    Spacer(Modifier.height(OB1Dimens.padding20))
    OB1MessageView(state = ComponentState.INFO, headline = stringResource(R.string.changecivility_email_info_message))
}

/**
 * Two mutually exclusive options bound to one MutableState. Selecting one replaces the value, so
 * at most one is ever marked selected. When disabled, neither the rows nor the radio buttons react
 * and the labels turn grey.
 */
@Composable
fun GenderSelector(gender: MutableState<ChangeCivilityPersonGender?>, enabled: Boolean) {
    val focusManager = LocalFocusManager.current
    Row(
        Modifier.fillMaxWidth().padding(vertical = OB1Dimens.padding10),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The whole row is the clickable, merged accessibility node carrying the selected state,
        // which is why the radio button and label inside are hidden from accessibility.
        Row(
            Modifier
                .alignByBaseline()
                .clickable(enabled = enabled) {
                    // Clearing focus first takes focus out of the name fields when the user picks
                    // a gender.
                    focusManager.clearFocus()
                    gender.value = ChangeCivilityPersonGender.female
                }
                .semantics(mergeDescendants = true) {
                    selected = gender.value == ChangeCivilityPersonGender.female
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(Modifier.semantics { hideFromAccessibility() }) {
                OB1RadioButton(
                    selected = gender.value == ChangeCivilityPersonGender.female,
                    enabled = enabled,
                    onClick = { gender.value = ChangeCivilityPersonGender.female }
                )
            }
            Spacer(Modifier.width(OB1Dimens.padding10))
            OB1OBodyBigLabel(
                modifier = Modifier.semantics { hideFromAccessibility() },
                text = stringResource(R.string.changecivility_miss),
                color = if (enabled) OB1Colors.onPrimary else OB1Colors.gray4
            )
        }
        Spacer(Modifier.width(OB1Dimens.padding47))
        Row(
            Modifier
                .alignByBaseline()
                .clickable(enabled = enabled) {
                    focusManager.clearFocus()
                    gender.value = ChangeCivilityPersonGender.male
                }
                .semantics(mergeDescendants = true) {
                    selected = gender.value == ChangeCivilityPersonGender.male
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(Modifier.semantics { hideFromAccessibility() }) {
                OB1RadioButton(
                    selected = gender.value == ChangeCivilityPersonGender.male,
                    enabled = enabled,
                    onClick = { gender.value = ChangeCivilityPersonGender.male }
                )
            }
            Spacer(Modifier.width(OB1Dimens.padding10))
            OB1OBodyBigLabel(
                modifier = Modifier.semantics { hideFromAccessibility() },
                text = stringResource(R.string.changecivility_mister),
                color = if (enabled) OB1Colors.onPrimary else OB1Colors.gray4
            )
        }
    }
}

/**
 * Lists the justificative's title and expected documents, shows an error when too few files are
 * attached, and hosts the classic upload view. It wires the dispatcher to the same manager whose
 * attachment count validateAndSubmit checks.
 */
@Composable
fun AttachmentsSection(
    response: ChangeCivilityResponse,
    manager: FilesUploadManager,
    dispatcher: FileUploadIntentDispatcher,
    justificative: ChangeCivilityReasonJustificative,
    attachmentError: MutableState<Boolean>
) {
    OB1SubTitleBarLabel(
        modifier = Modifier.semantics(mergeDescendants = false) { heading() },
        text = stringResource(R.string.changecivility_button_add_file)
    )
    Spacer(Modifier.height(OB1Dimens.padding20))
    // Raised by validateAndSubmit when the manager holds fewer files than
    // attachmentsRequirements.minNumber.
    if (attachmentError.value) {
        OB1RelationalPush(
            state = ComponentState.ERROR,
            title = stringResource(R.string.changecivility_error_no_file),
            showChevron = false
        )
        Spacer(Modifier.height(OB1Dimens.padding30))
    }
    justificative.title?.let { title ->
        OB1OBodyLabel(
            modifier = Modifier.semantics(mergeDescendants = false) { contentDescription = title },
            text = title
        )
    }
    Spacer(Modifier.height(OB1Dimens.padding10))
    justificative.attachments?.let {
        BulletList(
            Modifier.padding(start = OB1Dimens.padding10),
            OB1Dimens.padding15,
            it
        )
    }
    Spacer(Modifier.height(OB1Dimens.padding10))
    // Without requirements in the response, a zero-valued set with no file types is used. The same
    // missing value makes validateAndSubmit treat the minimum as 0.
    val requirements = response.attachmentsRequirements
        ?: AttachmentsRequirements(0, 0, 0, 0, ArrayList<AttachmentFileType>())
    // Reassigned on every recomposition, so the dispatcher always points at the current manager
    // and requirements before any file picker it starts returns.
    dispatcher.filesUploadManager = manager
    dispatcher.attachmentsRequirements = requirements
    val buttonLabel = stringResource(R.string.changecivility_button_add_file)
    // Remembered, so the same counter object survives recompositions and is handed to every update
    // call of the view.
    val updateCount = remember { Ref.IntRef() }
    // The factory runs once, so the view keeps the manager, requirements and label it was built
    // with; each update (the fragment recomposes after a file is picked) redraws its file list.
    AndroidView(
        factory = UploadFormFactoryLambda(manager, dispatcher, Ref.ObjectRef<AttachmentsRequirements>().apply { element = requirements }, buttonLabel),
        modifier = Modifier.fillMaxWidth(),
        update = RefreshFormLambda(updateCount)
    )
}

/**
 * Step header: a progress bar fixed at full progress, hidden from accessibility, followed by the
 * step label marked as a heading.
 */
@Composable
fun MotifStepTwoHeader() {
    LinearProgressIndicator(
        progress = { 1f },
        modifier = Modifier.fillMaxWidth().semantics { hideFromAccessibility() },
        color = OB1Colors.brand.primary,
        trackColor = OB1Colors.gray4,
        strokeCap = StrokeCap.Butt,
        gapSize = 0.dp,
        drawStopIndicator = {}
    )
    Spacer(Modifier.height(OB1Dimens.padding5))
    OB1OBodyLabel(
        modifier = Modifier.semantics(mergeDescendants = false) { heading() },
        text = stringResource(R.string.changecivility_modif_motif_step_2)
    )
}

/**
 * Sends a form action event, using the label both as the action name and as a detail field.
 */
fun trackEvent(label: String) {
    AnalyticsTracker.trackAction(496, "formulaire", label, "formulaire_changement_etat_civil", label, null, null, null)
}

/**
 * Validates the form state and, if everything passes, submits it and navigates away. Nullable
 * parameters are those the reduced variant does not provide. All error flags are reset first and
 * then every check runs, so a single attempt can raise several errors at once.
 */
fun validateAndSubmit(
    response: ChangeCivilityResponse,
    gender: MutableState<ChangeCivilityPersonGender?>?,
    firstName: MutableState<String>?,
    firstNameError: MutableState<Boolean>,
    lastName: MutableState<String>?,
    lastNameError: MutableState<Boolean>,
    email: MutableState<String>?,
    emailError: MutableState<Boolean>,
    noChangeError: MutableState<Boolean>,
    attachmentError: MutableState<Boolean>?,
    manager: FilesUploadManager?,
    accountVM: AccountViewModel,
    navController: NavController
) {
    // The typed e-mail only counts when the account has to update it
    val emailAddress = if (response.person?.isShouldUpdateEmail == true) email?.value else response.person?.emailAddress
    // Built only for validation. The isFirstNameValid, isLastNameValid and isEmailValid rules used
    // below come from ChangeCivilityPerson.
    val person = ChangeCivilityPerson(
        lastName = lastName?.value,
        firstName = firstName?.value,
        emailAddress = emailAddress,
        gender = gender?.value,
        isShouldUpdateEmail = response.person?.isShouldUpdateEmail ?: false
    )
    // Resetting before checking means a field corrected since the last attempt loses its error,
    // and each flag write triggers recomposition of the fields that read it.
    emailError.value = false
    lastNameError.value = false
    firstNameError.value = false
    noChangeError.value = false
    attachmentError?.value = false
    var valid = true

    // An empty or missing e-mail fails only when an update is required. Otherwise only the model's
    // own isEmailValid decides.
    if ((person.emailAddress.isNullOrEmpty() && person.isShouldUpdateEmail) || !person.isEmailValid) {
        emailError.value = true
        valid = false
    }
    if (!person.isFirstNameValid) {
        firstNameError.value = true
        valid = false
    }
    if (!person.isLastNameValid) {
        lastNameError.value = true
        valid = false
    }
    // Submitting the current civility unchanged is refused
    if (person.firstName == response.person?.firstName &&
        person.lastName == response.person?.lastName &&
        person.gender == response.person?.gender
    ) {
        noChangeError.value = true
        valid = false
    }
    // manager is non-null only when the selected reason requires a justificative. For example,
    // with minNumber 2 and one uploaded file, 1 < 2 raises the error. With no requirements, the
    // minimum is 0 and always passes.
    if (manager != null && manager.attachments.size < (response.attachmentsRequirements?.minNumber ?: 0)) {
        attachmentError?.value = true
        valid = false
    }

    if (valid) {
        trackEvent("envoyer_votre_demande")
        val reasonId = accountVM.messageState.value
        // An empty or missing selected reason is sent as NSRU.
        val adjustedReasonId = reasonId.takeIf { isNotEmpty(it) } ?: "NSRU"
        // The submitted person is rebuilt with the reason id and the raw e-mail parameter, not the
        // emailAddress chosen for validation.
        val updatedPerson = ChangeCivilityPerson(
            reasonId = adjustedReasonId,
            lastName = lastName?.value,
            firstName = firstName?.value,
            emailAddress = email?.value,
            gender = gender?.value
        )
        // Any previous contactState result is cleared before the new request starts.
        accountVM.contactState.value = Resource.Empty
        // The request itself runs as a suspend block declared with the view model
        accountVM.viewModelScope.launch { postCivilityChange(accountVM, updatedPerson) }
        // Navigation happens right after launching the request and does not wait for it to finish,
        // so the request's outcome has to be handled by what observes the view model.
        navController.navigate("confirmation")
    }
}
