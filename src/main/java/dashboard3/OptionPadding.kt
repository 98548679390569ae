@file:JvmName("OptionPadding")

package dashboard3

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Compose's padding(start, top, end, bottom) for the Java composables, which can't name its
 * JVM-mangled form; the values are in dp.
 */
fun Modifier.paddingDp(start: Float, top: Float, end: Float, bottom: Float): Modifier =
    padding(start.dp, top.dp, end.dp, bottom.dp)
