package app.ui.modifiers

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.ui.theme.OB1Dimens

// The paddings of a list screen (title, text, section, items); the theme's padding15 is a guess for each.

@Composable
fun subTitlePadding(): PaddingValues = PaddingValues(OB1Dimens.padding15)

@Composable
fun Modifier.textPadding(): Modifier = padding(horizontal = OB1Dimens.padding15)

@Composable
fun Modifier.sectionPadding(): Modifier = padding(vertical = OB1Dimens.padding15)

@Composable
fun Modifier.itemPadding(): Modifier = padding(horizontal = OB1Dimens.padding15, vertical = OB1Dimens.padding10)
