package app.modifiers

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.ui.theme.OB1Dimens

/** The page padding of a full screen: the theme's padding15 on every side (a guess from the callers' other screens). */
@Composable
fun Modifier.screenContainer(): Modifier = padding(OB1Dimens.padding15)

/** The space kept around an illustration: the theme's padding15 above and below (a guess). */
@Composable
fun Modifier.illustration(): Modifier = padding(vertical = OB1Dimens.padding15)
