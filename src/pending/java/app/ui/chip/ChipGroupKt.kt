/*
 * Builds a shadowed, vertically scrollable column of chips and lays out each chip as a clickable
 * single-line row with an optional icon. ChipGroup keeps one remembered ContextMenuItemList,
 * empties it, lets the caller's builder lambda fill it, and then has the list render itself inside
 * the column that ChipRow provides. Chip is the layout for one row, and defaultStyle supplies
 * colors when none are passed.
 */
package app.ui.chip

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * In the code shown, primary fills the column background, surface colors the label text and
 * onSurface is the color handed to each icon.
 */
val defaultStyle: ContextMenuColors = ContextMenuColors(
    primary = Color.White,
    surface = Color.Black,
    onSurface = Color.Black,
    onSurfaceDisabled = Color.Black.copy(alpha = 0.38f),
    disabled = Color.Black.copy(alpha = 0.38f),
)

@Composable
fun ChipRow(
    colors: ContextMenuColors,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // IntrinsicSize.Min sizes the column to its children's minimum intrinsic width, so rows using
    // fillMaxWidth share one width. Padding sits before verticalScroll, so it stays fixed while
    // the content scrolls.
    Column(
        modifier = modifier
            .shadow(ChipSpec.Elevation, RoundedCornerShape(ChipSpec.CornerRadius))
            .background(colors.primary)
            .width(IntrinsicSize.Min)
            .padding(vertical = ChipSpec.VerticalPadding)
            .verticalScroll(rememberScrollState()),
    ) {
        content()
    }
}

@Composable
fun ChipGroup(
    modifier: Modifier = Modifier,
    colors: ContextMenuColors = defaultStyle,
    content: ContextMenuItemList.() -> Unit,
) {
    ChipRow(colors, modifier) {
        // The remembered list outlives recompositions, which is why it must be cleared before the
        // builder runs again.
        val chips = remember {
            ContextMenuItemList()
        }

        // Items are collected anew on every composition.
        chips.items.clear()
        // The builder runs as a plain, non-composable call, after the clear and before rendering.
        content(chips)

        chips.renderItems(colors)
    }
}

@SuppressLint("ComposableLambdaParameterPosition")
@Composable
fun Chip(
    label: String,
    colors: ContextMenuColors,
    modifier: Modifier,
    icon: (@Composable (iconColor: Color) -> Unit)?,
    onClick: () -> Unit
) {
    // Clickable comes first, so the padded area also responds to taps. Min and max height are both
    // ItemHeight, which fixes the row height, and the width is clamped between MinWidth and
    // MaxWidth.
    Row(
        modifier = modifier
            .clickable(enabled = true, onClickLabel = label) { onClick() }
            .fillMaxWidth()
            .sizeIn(
                minWidth = ChipSpec.MinWidth,
                minHeight = ChipSpec.ItemHeight,
                maxWidth = ChipSpec.MaxWidth,
                maxHeight = ChipSpec.ItemHeight,
            )
            .padding(horizontal = ChipSpec.HorizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(ChipSpec.HorizontalPadding),
        verticalAlignment = ChipSpec.VerticalAlignment,
    ) {
        // Width is pinned to IconSize, but height only has an upper bound of IconSize.
        if (icon != null) {
            Box(
                modifier = Modifier.requiredSizeIn(
                    minWidth = ChipSpec.IconSize,
                    maxWidth = ChipSpec.IconSize,
                    maxHeight = ChipSpec.IconSize,
                ),
            ) {
                icon(colors.onSurface)
            }
        }
        // Weight 1f gives the label whatever width is left after the icon and spacing.
        BasicText(
            text = label,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colors.surface,
                fontSize = ChipSpec.LabelFontSize,
                fontWeight = ChipSpec.LabelFontWeight,
                letterSpacing = ChipSpec.LabelLetterSpacing,
                textAlign = ChipSpec.LabelTextAlign,
                lineHeight = ChipSpec.LabelLineHeight,
            ),
            maxLines = 1,
        )
    }
}
