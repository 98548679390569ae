/*
 * Renders the failure screen for a request, plus two identical loading spinners. An AuthException
 * draws nothing at all. An ErableException supplies its own user title and message. Generic
 * resource texts are used only when both of those are missing. The single close button finishes
 * the current activity.
 */
package account.changecivility

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.billing.AuthException
import app.billing.ErableException
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Feedback
import com.orange.ob1.compose.components.enums.State

/**
 * Gère l'affichage de reponse de l'API en cas d'erreur technique
 * @param exception : erreur technique remontée par l'API
 */
@Composable
fun ShowError(exception: Exception) {
    val context = LocalContext.current

    when (exception) {
        // Rien n'est affiché pour cette erreur
        is AuthException -> return
        else -> {
            exception.toString()

            // Only ErableException carries texts; every other exception yields a null pair, so it
            // always falls back to the generic title and message.
            val message = when (exception) {
                is ErableException -> {
                    exception.userMessage to exception.userSubMessage
                }
                else -> null to null
            }
            // If only one text is null, it stays null. For example, userMessage "X" with a null
            // userSubMessage shows title "X" and no message.
            var title = message.first
            var description = message.second
            // Textes génériques seulement si l'API n'a fourni ni titre ni message
            if (title == null && description == null) {
                title = stringResource(id = R.string.ob1_generic_error_title)
                description = stringResource(id = R.string.ob1_generic_error)
            }

            val btnText = stringResource(id = R.string.ob1_button_close)
            // Remembered per context, so the finisher is created once and not on every
            // recomposition.
            val onBtnClick = remember(context) { ActivityFinisher(context) }
            OB1Feedback(
                state = State.ERROR,
                title = title,
                message = description,
                primaryText = btnText,
                onPrimaryClick = { onBtnClick.invoke() },
            )
        }
    }
}

/**
 * Full-screen, centered 64dp spinner tinted with the primary color; LoadingPlaceholder below draws
 * the same thing and is the one used for the Empty state.
 */
@Composable
fun LoadingIndicator() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier
                .width(64.dp)
                .height(64.dp),
            color = PrimaryColorProvider.primaryColor(),
        )
    }
}

@Composable
fun LoadingPlaceholder() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier
                .width(64.dp)
                .height(64.dp),
            color = PrimaryColorProvider.primaryColor(),
        )
    }
}
