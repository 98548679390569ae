package com.orange.ob1.compose.components

import android.content.res.Configuration
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview annotations of the design system's components, in light and in dark mode.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
annotation class OB1PreviewLight

@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
annotation class OB1PreviewDark

@Preview(name = "OEM", showBackground = true)
annotation class OEMPreview

/** Sample texts shown by the components' previews. */
val loremIpsumWord = "Lorem"
val loremIpsumSentence = "Lorem ipsum dolor sit amet, consectetur adipiscing elit."
val loremIpsumText = "$loremIpsumSentence Sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
val boldText = buildAnnotatedString { withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append("Bold Text") } }
val italicText = buildAnnotatedString { withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append("Italic Text") } }
val boldAndItalicText = buildAnnotatedString {
    withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)) { append("Bold and Italic Text") }
}
