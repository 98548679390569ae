package account.changecivility

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.ui.theme.getOB1Dimens

/** The caller's horizontal value goes first and the theme's padding15 second (vertical). */
@Composable
fun Modifier.withPadding15(horizontal: Dp = 0.dp): Modifier = padding(horizontal = horizontal, vertical = getOB1Dimens().padding15)

/** Variant taking a single size: the theme's padding15 is the only value applied, on every side. */
@Composable
fun Modifier.withPadding15Scope(): Modifier = padding(getOB1Dimens().padding15)

/** Here the theme padding comes first (horizontal) and the caller's vertical value second, the reverse of withPadding15. */
@Composable
fun withPadding15Scoped(modifier: Modifier, vertical: Dp = 0.dp): Modifier = modifier.padding(horizontal = getOB1Dimens().padding15, vertical = vertical)
