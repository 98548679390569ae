package commonui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.orange.ob1.compose.ui.theme.getOB1Colors
import com.orange.ob1.compose.ui.theme.getOB1Dimens

/** Inside a column its parent already pads horizontally: the small vertical step only. */
@Composable
fun Modifier.withPaddingCompatWithParent(): Modifier = padding(vertical = getOB1Dimens().padding7)

/** The small step on every side. */
@Composable
fun Modifier.withPaddingCompat(): Modifier = padding(getOB1Dimens().padding7)

/** A row of a list: the small vertical step. */
@Composable
fun Modifier.withRowPadding(): Modifier = padding(vertical = getOB1Dimens().padding7)

/** A card: the theme's padding15 on the sides, the small step above and below. */
@Composable
fun Modifier.withCardPadding(): Modifier = padding(horizontal = getOB1Dimens().padding15, vertical = getOB1Dimens().padding7)

/** Progress indicators take the brand primary colour. */
@Composable
fun progressIndicatorColor(): Color = getOB1Colors().brand.primary
