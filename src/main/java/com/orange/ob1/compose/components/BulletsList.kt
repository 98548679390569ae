/*
 * Renders a vertical list where each entry is a tinted bullet glyph followed by a body label,
 * along with composables that call it with sample data. OB1BulletsList walks bulletList in order
 * and builds one Row per item inside a single Column, with the gap between rows set by padding.
 * The bullet and the item text are two separate OB1OBodyLabel calls, so the bullet can be hidden
 * from TalkBack on its own. The other functions only build lists of plain and span-styled strings
 * and pass them in.
 */
package com.orange.ob1.compose.components

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import com.orange.ob1.compose.ui.theme.OB1Colors
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

/**
 * The suppression covers the modifier parameter, which is nullable and defaults to null rather
 * than Modifier; a null value falls back to the plain Modifier in the Column.
 */
@SuppressLint("ModifierParameter")
@Composable
fun OB1BulletsList(
    modifier: Modifier? = null,
    bulletList: List<Any>,
    padding: Dp = OB1Dimens.padding5,
    color: Color = Color.Unspecified
) {
    Column(
        modifier = modifier ?: Modifier,
        verticalArrangement = Arrangement.spacedBy(padding),
        horizontalAlignment = Alignment.Start
    ) {
        for (text in bulletList) {
            // The bullet is rebuilt on every pass with the same content: a bullet glyph plus two
            // spaces, styled with color. With the default Color.Unspecified, the span overrides no
            // color.
            val annotatedBulletText = AnnotatedString.Builder().apply {
                withStyle(SpanStyle(color = color)) {
                    append("\u2022  ")
                }
            }.toAnnotatedString()
            // The caller modifier is applied to the Column only; each Row and each label uses a
            // plain Modifier.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The bullet itself is hidden from TalkBack
                OB1OBodyLabel(modifier = Modifier.hideTalkBack(), text = annotatedBulletText)
                // Items that are neither AnnotatedString nor String show only the bullet.
                if (text is AnnotatedString) {
                    // An AnnotatedString is passed through unchanged, so its own spans, colors
                    // included, are kept; color only tints the bullet.
                    OB1OBodyLabel(text = text)
                } else if (text is String) {
                    // A String is wrapped in an AnnotatedString with no spans before it is shown.
                    OB1OBodyLabel(
                        modifier = Modifier,
                        text = buildAnnotatedString { append(text) }
                    )
                }
            }
        }
    }
}

@OEMPreview
@Composable
fun PreviewLightBulletListAnnotatedString() {
    OB1Theme(SelectTheme.OEM, false) {
        // Mixes plain strings with an AnnotatedString so both branches of OB1BulletsList are used.
        val textList = listOf("string example", boldAndItalicText, "sample" + " " + "text")
        OB1BulletsList(
            bulletList = textList
        )
    }
}

@OEMPreview
@Composable
fun PreviewDarkBulletList() {
    // Same OEM theme as the light previews, but with true as the second OB1Theme argument.
    OB1Theme(SelectTheme.OEM, true) {
        val textList = listOf(
            loremIpsumSentence,
            boldAndItalicText,
            loremIpsumText,
            loremIpsumWord,
            loremIpsumSentence,
            loremIpsumWord,
        )
        OB1BulletsList(
            bulletList = textList
        )
    }
}

@OEMPreview
@Composable
fun PreviewLightBulletList() {
    OB1Theme(SelectTheme.OEM, false) {
        val textList = listOf(
            boldText,
            italicText,
            boldAndItalicText
        )
        OB1BulletsList(
            bulletList = textList
        )
    }
}

@Composable
fun paddedBulletsList() {
    // fillMaxWidth reaches only the Column; LightGray tints the bullets, not the item text.
    OB1BulletsList(
        modifier = Modifier.fillMaxWidth(),
        bulletList = listOf("Item 1", "Item 2", "Item 3", "Item 4"),
        padding = OB1Dimens.padding20,
        color = Color.LightGray,
    )
}

@Composable
fun bulletsListWithLongItems() {
    // Only bulletList is passed, so every other parameter keeps its default. The second item is
    // much longer than the others, so its wrapping shows next to short items.
    OB1BulletsList(
        bulletList = listOf("Item 1", "Item 2 plus long, mais du coup vraiment très long pour voir si en passant ", "Item 3", "Item 4"),
    )
}

@Composable
fun boldAndItalicTextBullets() {
    val boldText = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append("Bold Text")
        }
    }
    val italicText = buildAnnotatedString {
        withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
            append("Italic Text")
        }
    }
    val italicColorText = buildAnnotatedString {
        withStyle(SpanStyle(color = OB1Colors.brand.primary, fontStyle = FontStyle.Italic)) {
            append("Italic Text Color")
        }
    }
    // No color is passed, so the bullets keep the default while italicColorText carries its brand
    // color in its own span.
    OB1BulletsList(
        bulletList = listOf(boldText, italicText, italicColorText, buildAnnotatedString { append("Normal Text") }),
        padding = OB1Dimens.padding20,
    )
}
