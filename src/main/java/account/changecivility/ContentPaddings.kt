package account.changecivility

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.ui.theme.getOB1Dimens

/** The theme's padding15 on every side. */
@Composable
fun Modifier.padding15(): Modifier = padding(getOB1Dimens().padding15)

/** Space above and below a content block: the theme's padding15 (a guess, as withPadding15). */
@Composable
fun Modifier.withContentPadding(): Modifier = padding(vertical = getOB1Dimens().padding15)

/** The padding of an instructions block: the theme's padding15 on every side (a guess). */
@Composable
fun instructionsPadding(): PaddingValues = PaddingValues(getOB1Dimens().padding15)
