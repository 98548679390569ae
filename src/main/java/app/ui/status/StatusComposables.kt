/*
 * Compose helpers that draw shared status UI: an error feedback block, four loading spinners of
 * different sizes and backgrounds, and a survey card. Each helper is a stateless composable whose
 * output depends only on its arguments and the ambient theme or context, so each recomposition
 * redraws it from scratch. Spinners take their tint from PrimaryColorProvider.primaryColor().
 * Errors go through one choice: an AuthException shows nothing, an ErableException supplies its
 * own texts, and anything else gets the generic resource strings.
 */
package app.ui.status

import android.view.accessibility.AccessibilityEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.orange.care.core.model.Survey
import com.orange.mysosh.R
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.OB1Feedback
import com.orange.ob1.compose.components.OB1OBodyBoldLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.billing.AuthException
import app.billing.ErableException
import account.changecivility.PrimaryColorProvider
import app.util5.CommonUi

/**
 * Notifie un message a TalkBack
 */
@Composable
fun announceAccessibility(text: String) {
    // Get the current view
    val view = LocalView.current

    // Need to send this event first
    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
    // Announce the text
    view.announceForAccessibility(text)
}

@Composable
fun showError(exception: Exception) {
    // The AuthException branch returns before any UI is emitted, so callers get an empty slot
    // rather than a warning for that case.
    when (exception) {
        is AuthException -> {
            // Ne rien afficher
            return
        }
        else -> {
            exception.toString()
            var debugMessage: String? = null
            var userMessage: String? = null
            // Only an ErableException can bring its own texts, and note that debugMessage is
            // filled from userMessage and userMessage from userSubMessage.
            if (exception is ErableException) {
                debugMessage = exception.userMessage
                userMessage = exception.userSubMessage
            }
            // The generic strings apply only when both are null. An ErableException with
            // userMessage "X" and a null userSubMessage keeps title "X" and passes null as the
            // message.
            if (debugMessage == null && userMessage == null) {
                // stringResource is itself composable, which is allowed here only because
                // showError is annotated @Composable.
                debugMessage = stringResource(id = R.string.ob1_generic_error_title)
                userMessage = stringResource(id = R.string.ob1_generic_error)
            }
            // Both branches above end here with the WARNING state, so Erable texts and generic
            // texts look the same.
            OB1Feedback(
                title = debugMessage,
                message = userMessage,
                state = State.WARNING
            )
        }
    }
}

@Composable
fun showLoadingIndicator() {
    // Fills the whole parent with no background, so the 64dp spinner is drawn over whatever
    // content lies beneath it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.width(64.dp).height(64.dp),
            color = PrimaryColorProvider.primaryColor()
        )
    }
}

@Composable
fun showLoadingScreen() {
    // Unlike showLoadingIndicator, this paints screenBackground over the full area, hiding the
    // content underneath, and adds a label under the spinner.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                OB1Colors.screenBackground,
                RectangleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = Modifier.width(64.dp).height(64.dp),
                color = PrimaryColorProvider.primaryColor()
            )

            OB1OBodyBoldLabel(
                text = "Chargement en cours..."
            )
        }
    }
}

@Composable
fun showSmallLoadingIndicator() {
    // A fixed 48dp row across the full width with a 32dp spinner, sized to sit inline among other
    // items.
    Box(
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.width(32.dp).height(32.dp),
            color = PrimaryColorProvider.primaryColor()
        )
    }
}

@Composable
fun showLoadingPlaceholder() {
    // Same 64dp spinner as showLoadingIndicator but in a fixed 200dp-high block, so it takes
    // bounded space rather than the whole parent.
    Box(
        modifier = Modifier
                .height(200.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.width(64.dp).height(64.dp),
            color = PrimaryColorProvider.primaryColor()
        )
    }
}

/**
 * Passing null explicitly is not the same as omitting an argument: an omitted backgroundColor
 * gives functionnalBackground, while null falls back to dialogBackground, and a null modifier
 * becomes a plain Modifier.
 */
@Composable
fun showSurveyDialog(
    modifier: Modifier? = Modifier,
    survey: Survey?,
    backgroundColor: Color? = OB1Colors.functionnalBackground
) {
    val context = LocalContext.current
    // Read on every composition and used only to pick the button type below, ON_THIRD in dark
    // theme and DEFAULT otherwise.
    val darkTheme = CommonUi.isDarkThemeEnabled(context)

    // A null survey emits nothing at all, not even the background box.
    survey?.let {
        // The test tag is applied after the background, so tests find the whole card under
        // "survey".
        Box(
            modifier = (modifier ?: Modifier)
                .background(
                    backgroundColor ?: OB1Colors.dialogBackground,
                    RectangleShape
                )
                .testTag("survey"),
            contentAlignment = Alignment.TopStart
        ) {
            Column (
                verticalArrangement = Arrangement.Top,
            ) {
                // A null title, description or button label is shown as an empty string instead of
                // hiding the element, so the layout keeps the same shape.
                OB1OBodyBoldLabel(
                    modifier = Modifier.padding(
                        start = OB1Dimens.padding15,
                        top = OB1Dimens.padding15,
                        end = OB1Dimens.padding15
                    ),
                    text = it.title ?: ""
                )
                OB1OBodyLabel(
                    modifier = Modifier.padding(horizontal = OB1Dimens.padding15),
                    text = it.description ?: ""
                )
                Row(
                    modifier =
                    Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                )
                {
                    val type= if(darkTheme) ButtonType.ON_THIRD else ButtonType.DEFAULT
                    // remember is keyed on the survey and the context, so the same click action is
                    // reused across recompositions and rebuilt only when either of them changes.
                    OB1OutlinedButton(
                        type= type,
                        actionLabel = it.buttonLabel ?: "",
                        onClick = remember(it, context) { SurveyLinkClickAction(it, context) },
                        modifier = Modifier.padding(vertical = 30.dp)
                    )
                }
            }
        }
    }
}
