package accessibility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView

/**
 * Has the screen reader speak [message] when this enters the composition, and again whenever the
 * message changes.
 */
@Composable
fun AccessibilityAnnouncement(message: String) {
    val view = LocalView.current
    LaunchedEffect(message) {
        view.announceForAccessibility(message)
    }
}
