/*
 * Shows an error section for any exception other than AuthException, which renders nothing. The
 * section is a spacer, a "Vos options" subtitle and a warning message. An ErableException supplies
 * its own userMessage and userSubMessage as the title and body. The generic error strings are used
 * when both of these are null, or when the exception is of any other type.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.billing.AuthException
import app.billing.ErableException
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.OB1SubtitleBarBigLabelSignature
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * Afficher un message d'erreur selon l'exception
 */
@Composable
fun ErrorContent(exception: Exception) {

    // Rien à afficher si l'utilisateur n'est pas connecté
    if (exception !is AuthException) {
        // Only an ErableException carries its own title and body; any other exception starts with
        // neither.
        var title: String?
        var body: String?

        if (exception is ErableException) {
            title = exception.userMessage
            body = exception.userSubMessage
        } else {
            title = null
            body = null
        }

        // The generic pair is used only when title and body are both null. These stringResource
        // lookups are composable calls, so they run during composition.
        if (title == null && body == null) {
            title = stringResource(id = R.string.ob1_generic_error_title)
            body = stringResource(id = R.string.ob1_generic_error)
        }

        // The spacer sits above the subtitle block, and a smaller one separates the subtitle from
        // the message.
        Spacer(modifier = Modifier.height(OB1Dimens.padding45))
        Column(modifier = Modifier.padding(start = OB1Dimens.padding15, end = OB1Dimens.padding15)) {
            OB1SubtitleBarBigLabelSignature(
                Modifier.fillMaxWidth(1f),
                "Vos options"
            )
        }
        Spacer(modifier = Modifier.height(OB1Dimens.padding15))
        Column(modifier = Modifier.padding(start = 15.dp, end = 15.dp)) {
            // The message uses the WARNING state, with the resolved title as headline and the body
            // as content.
            OB1MessageView(
                state = State.WARNING,
                headline = title!!,
                content = body
            )
        }
    }
}
