package panelstyle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import com.orange.ob1.compose.ui.theme.OB1Colors

/** The personal panels' look (BRANERIXPersoPanelActivity): the screen background of the theme. */
fun Modifier.panelBackground(): Modifier = composed { background(OB1Colors.screenBackground) }

/** Keeps the panel's edge rows (skip link, footnote) clear of the system bars of the floating window. */
fun Modifier.panelInsets(): Modifier = composed { windowInsetsPadding(WindowInsets.safeDrawing) }

/** The highlighted words of the panel's title: the theme's brand colour. */
@Composable
fun panelTextColor(): Color = OB1Colors.brand.primary
