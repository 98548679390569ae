package com.orange.ob1.compose.ui.theme

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.orange.ob1.compose.ui.theme.extended.ExtendedColors
import com.orange.ob1.compose.ui.theme.extended.ExtendedDimens
import com.orange.ob1.compose.ui.theme.extended.ExtendedTypo

/**
 * Build a test tag by adding all strings provided into argument with a space separator,
 * null values are ignored
 * exemple: buildTestTag("toto", "tata", "titi")
 * @return "toto tata titi"
 *
 * @param args the list of strings to add to test tag
 */
fun buildTestTag(vararg args: String?): String {
    // No arguments, or only nulls, give an empty result.
    return args.filterNotNull().joinToString(" ")
}

/**
 * Returns true if the bitmap is dark.
 *
 * A bitmap is considered dark if at least 45% of its pixels are dark, a pixel being dark when
 * its perceived brightness is below 150.
 *
 * @param bitmap The bitmap whose darkness level needs to be calculated.
 * @return `true` if the bitmap is dark, `false` otherwise.
 */
fun isDarkBitmap(bitmap: Bitmap): Boolean {
    // A zero-size bitmap gives threshold 0, so it counts as dark.
    val totalPixels = bitmap.width * bitmap.height
    // Example: 100x100 gives 10,000 pixels, so at least 4,500 must be dark.
    val threshold = totalPixels * 0.45f
    val pixels = IntArray(totalPixels)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

    return pixels.count { pixel ->
        val red = Color.red(pixel)
        val green = Color.green(pixel)
        val blue = Color.blue(pixel)
        // Weights sum to 1, so brightness spans 0 to 255; alpha is ignored. Pure red scores about
        // 76, so it is dark.
        val perceivedBrightness = 0.299 * red + 0.587 * green + 0.114 * blue
        perceivedBrightness < 150.0
    } >= threshold
}

/**
 * Function forms of the theme accessors of Theme.kt, as Kotlin callers name them.
 */
@Composable
@ReadOnlyComposable
fun getOB1Colors(): ExtendedColors = OB1Colors

@Composable
@ReadOnlyComposable
fun getOB1Dimens(): ExtendedDimens = OB1Dimens

@Composable
@ReadOnlyComposable
fun getOB1Typo(): ExtendedTypo = OB1Typo

@Composable
@ReadOnlyComposable
fun getPrefixTest(): String = prefixTest
