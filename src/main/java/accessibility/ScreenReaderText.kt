package accessibility

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/** A text only screen readers announce (a story's or panel's alt text, whose visible texts are hidden from them). */
@Composable
fun ScreenReaderText(text: String) = Box(Modifier.semantics { contentDescription = text })
