/*
 * Holds parse's styled text and the color picked from its tags.
 */
package app.util5

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

data class BBCodeResult(
    val annotatedString: AnnotatedString,
    val tagColor: Color,
)
