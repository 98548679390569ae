/*
 * Holds the app's text styles: a Material Typography plus extra named TextStyle values, each with
 * a default except buttonLabel, which callers must pass. The Material-named getters read straight
 * from material, so one object serves both the stock Material slots and the extra ones. Every
 * default sets FontFamily.Default, a size and a line height, and adds Bold on the Bold-suffixed,
 * price and actionBold styles. As a data class, copy() replaces single styles while keeping the
 * rest.
 */
package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontFamily

@Immutable
data class ExtendedTypo(
    val material: androidx.compose.material.Typography = androidx.compose.material.Typography(),
    val buttonLabel: TextStyle,
    val ob1Price: TextStyle = TextStyle(fontWeight = FontWeight.Bold, fontFamily = FontFamily.Default, fontSize = 34.sp, lineHeight = 40.sp),
    val ob1PriceCompact: TextStyle = TextStyle(fontWeight = FontWeight.Bold, fontFamily = FontFamily.Default, fontSize = 34.sp, lineHeight = 40.sp),
    val ob1SubtitleBarBig: TextStyle = TextStyle(fontFamily = FontFamily.Default, fontSize = 26.sp, lineHeight = 28.sp),
    val ob1SubtitleBar: TextStyle = TextStyle(fontFamily = FontFamily.Default, fontSize = 20.sp, lineHeight = 24.sp),
    val ob1SubtitleBarSmall: TextStyle = TextStyle(fontFamily = FontFamily.Default, fontSize = 18.sp, lineHeight = 20.sp),
    val ob1BodyBigBold: TextStyle = TextStyle(fontWeight = FontWeight.Bold, fontFamily = FontFamily.Default, fontSize = 16.sp, lineHeight = 22.sp),
    val ob1BodyBig: TextStyle = TextStyle(fontFamily = FontFamily.Default, fontSize = 16.sp, lineHeight = 22.sp),
    val ob1BodyBold: TextStyle = TextStyle(fontWeight = FontWeight.Bold, fontFamily = FontFamily.Default, fontSize = 14.sp, lineHeight = 20.sp),
    val ob1Body: TextStyle = TextStyle(fontFamily = FontFamily.Default, fontSize = 14.sp, lineHeight = 20.sp),
    val ob1BodyExtraSmall: TextStyle = TextStyle(fontFamily = FontFamily.Default, fontSize = 11.sp, lineHeight = 18.sp),
    val ob1BodyExtraSmallBold: TextStyle = TextStyle(fontWeight = FontWeight.Bold, fontFamily = FontFamily.Default, fontSize = 11.sp, lineHeight = 18.sp),
    val ob1BodySmallBold: TextStyle = TextStyle(fontWeight = FontWeight.Bold, fontFamily = FontFamily.Default, fontSize = 12.sp, lineHeight = 18.sp),
    val ob1BodySmall: TextStyle = TextStyle(fontFamily = FontFamily.Default, fontSize = 12.sp, lineHeight = 18.sp),
    val ob1LinkTextPressed: TextStyle = TextStyle(fontFamily = FontFamily.Default, fontSize = 16.sp, lineHeight = 20.sp),
    val ob1LinkTextPressedCompact: TextStyle = TextStyle(fontFamily = FontFamily.Default, fontSize = 14.sp, lineHeight = 20.sp),
    val actionDefault: TextStyle = TextStyle(fontFamily = FontFamily.Default, fontSize = 14.sp, lineHeight = 20.sp),
    val actionBold: TextStyle = TextStyle(fontWeight = FontWeight.Bold, fontFamily = FontFamily.Default, fontSize = 14.sp, lineHeight = 20.sp)
) {
    // These getters have no backing fields: each read returns the matching style of material, so
    // copy(material = ...) changes all thirteen at once, and equality and copy() depend only on
    // the constructor properties.
    val h1: TextStyle get() = material.h1
    val h2: TextStyle get() = material.h2
    val h3: TextStyle get() = material.h3
    val h4: TextStyle get() = material.h4
    val h5: TextStyle get() = material.h5
    val h6: TextStyle get() = material.h6
    val subtitle1: TextStyle get() = material.subtitle1
    val subtitle2: TextStyle get() = material.subtitle2
    val body1: TextStyle get() = material.body1
    val body2: TextStyle get() = material.body2
    // button is Material's style and is separate from buttonLabel, so changing one leaves the
    // other as it was.
    val button: TextStyle get() = material.button
    val caption: TextStyle get() = material.caption
    val overline: TextStyle get() = material.overline
}
