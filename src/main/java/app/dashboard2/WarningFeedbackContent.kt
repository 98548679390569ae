package app.dashboard2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.components.OB1ListItem

/**
 * A contract section's entry (ContractComposables): its title over its label, opened by [onClick].
 * Without a title the label takes the title's place.
 */
@Composable
fun warningFeedbackContent(modifier: Modifier, contentTitle: String?, contentLabel: String, onClick: (() -> Any?)?) {
    val click: (() -> Unit)? = onClick?.let { { it() } }
    if (contentTitle != null) {
        OB1ListItem(modifier = modifier, title = contentTitle, description = contentLabel, onClick = click)
    } else {
        OB1ListItem(modifier = modifier, title = contentLabel, onClick = click)
    }
}
