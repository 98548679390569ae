/*
 * Small helpers for choosing colors from a string value and testing a Vitrine for a template.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.orange.care.shop.model.Vitrine
import com.orange.ob1.compose.ui.theme.getOB1Colors

/**
 * Only the exact string black gives white; null, Black or any other value gives black.
 */
fun invertBlackWhite(value: String?): String {
    return if (value == "black") "white" else "black"
}

@Composable
fun resolveTextColor(value: String?): Color {
    return when {
        value.equals("black", ignoreCase = true) -> getOB1Colors().onDarkOnBackground
        else -> getOB1Colors().textColors.default
    }
}

inline val Vitrine?.hasTemplate: Boolean get() = this?.template != null
