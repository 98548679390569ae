package app.ui2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1Step
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * One numbered instruction of the extender install: the step badge [label], then the text [textRes]
 * beside it. [bold] is the badge's bold flag.
 */
@Composable
fun StepItem(
    modifier: Modifier = Modifier,
    label: String,
    @StringRes textRes: Int,
    bold: Boolean = false
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        OB1Step(step = label, bold = bold)
        Spacer(Modifier.width(OB1Dimens.padding15))
        OB1OBodyBigLabel(text = stringResource(textRes))
    }
}

/**
 * One choice row: the list item with [title], [description] and [icon]; a tap runs [onClick].
 * A null [modifier] stands for the default one.
 */
@Composable
fun SettingsRow(
    modifier: Modifier?,
    title: String,
    @DrawableRes icon: Int,
    hasDivider: Boolean,
    description: String,
    onClick: () -> Unit
) {
    OB1ListItem(
        modifier = modifier ?: Modifier,
        title = title,
        description = description,
        icon = icon,
        // The callers' boolean is taken as the divider flag (a guess: it is the only boolean slot the row needs).
        hasDivider = hasDivider,
        onClick = onClick
    )
}
