/*
 * Renders the result of a change-of-civility request from the account view model's contact state.
 * An empty state shows a loading indicator, a failure shows an error, and success shows a feedback
 * screen. Any other state draws nothing. On success it sends a confirmation analytics event once,
 * then picks one of two feedback variants. One finishes through an ActionCallback. The other shows
 * the contact email and closes the activity.
 */
package account.changecivility

import app.account.ui.ActionCallback
import analytics4.AnalyticsTracker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Feedback
import com.orange.ob1.compose.components.enums.State
import app.config4.UrlResolver
import app.appointment.model.ApiResult2 as Resource
import app.account2.AccountViewModel

/**
 * This composable displays the result of the change civility request
 */
@Composable
fun ChangeCivilityContent(accountVM: AccountViewModel) {
    // collectAsState makes this function recompose each time the view model's contact state emits
    // a new value.
    val contactState = accountVM.contactState.collectAsState()
    val context = LocalContext.current
    when (val contact = contactState.value) {
        is Resource.Empty -> LoadingIndicator()
        is Resource.Failure -> ShowError(contact.cause)
        is Resource.Success -> {
            val data = contact.data
            // Tracked once per shown confirmation, across recompositions and configuration
            // changes.
            val tracked = rememberSaveable { mutableStateOf(false) }
            LaunchedEffect(Unit) {
                if (!tracked.value) {
                    tracked.value = true
                    AnalyticsTracker.track(
                        376,
                        "confirmation",
                        "confirmation_changement_etat_civil",
                        "etat_civil",
                        null,
                        null,
                        if (UrlResolver.useSoshTheme) "bJ2kGAgO" else "gXNg7RDw",
                        null
                    )
                }
            }
            // The short variant is shown when civility is already loaded or the message state
            // equals "025". Otherwise the email confirmation below is shown.
            if (accountVM.isCivilityLoaded() || accountVM.messageState.value == "025") {
                OB1Feedback(
                    state = State.SUCCESS,
                    title = stringResource(R.string.changecivility_confirm_nsru),
                    primaryText = "Terminer",
                    onPrimaryClick = remember(context) {
                        // remember, keyed on context, keeps one callback until the context
                        // changes. let wraps it in a Unit-returning lambda, which is the form
                        // onPrimaryClick takes.
                        ActionCallback(
                            context,
                            1
                        )
                    }.let { callback -> { callback.invoke(); Unit } },
                )
            } else {
                OB1Feedback(
                    state = State.SUCCESS,
                    title = stringResource(R.string.changecivility_confirm),
                    message = data.email?.let {
                        stringResource(R.string.changecivility_confirm_message, it)
                    } ?: stringResource(R.string.changecivility_confirm_message, ""),
                    primaryText = "Retour",
                    onPrimaryClick = remember(context) {
                        // This branch's button closes the activity through CloseActivityAction,
                        // while the short variant hands kind 1 to ActionCallback.
                        CloseActivityAction(
                            context
                        )
                    }.let { callback -> { callback.invoke(); Unit } },
                )
            }
        }
        else -> {}
    }
}
