package com.orange.ob1.compose.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.withStyle
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import e3.e0_2
import w1.x0_2

@Composable
fun paddedBulletsList() {
    OB1BulletsList(
        modifier = Modifier.fillMaxWidth(),
        bulletItems = listOf("Item 1", "Item 2", "Item 3", "Item 4"),
        itemSpacing = OB1Dimens.padding20,
        specialCharacterColor = x0_2.d,
    )
}

@Composable
fun bulletsListWithLongItems() {
    // Only bulletItems is passed, so every other parameter keeps its default. The second item is
    // much longer than the others, so its wrapping shows next to short items.
    OB1BulletsList(
        bulletItems = listOf("Item 1", "Item 2 plus long, mais du coup vraiment très long pour voir si en passant ", "Item 3", "Item 4"),
    )
}

@Composable
fun boldAndItalicTextBullets() {
    val boldText = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = e0_2.h)) {
            append("Bold Text")
        }
    }
    val italicText = buildAnnotatedString {
        withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
            append("Italic Text")
        }
    }
    val italicColorText = buildAnnotatedString {
        // Colour and italic sit in one SpanStyle, so both apply to the same text.
        withStyle(SpanStyle(color = OB1Colors.brand.primary, fontStyle = FontStyle.Italic)) {
            append("Italic Text Color")
        }
    }
    // Items are AnnotatedStrings, so each keeps its own span. The last has no style, for contrast
    // with the styled ones.
    OB1BulletsList(
        bulletItems = listOf(boldText, italicText, italicColorText, buildAnnotatedString { append("Normal Text") }),
        itemSpacing = OB1Dimens.padding20,
    )
}
