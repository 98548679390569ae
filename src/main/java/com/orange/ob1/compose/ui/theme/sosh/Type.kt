/*
 * Builds the Sosh text styles: two single-font families from the bundled font resources, a
 * Material Typography that uses one of them as its default, and an ExtendedTypo whose entries are
 * mostly copies of one shared base style. Top-level properties are initialized in declaration
 * order, so the families and the base style must stay above the values that read them. Otherwise
 * they would still be null when SoshTypo is built.
 */
package com.orange.ob1.compose.ui.theme.sosh


import androidx.compose.material.Typography
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.orange.ob1.compose.R
import com.orange.ob1.compose.ui.theme.extended.ExtendedTypo
import com.orange.ob1.compose.ui.theme.extended.ButtonLabel



/**
 * This family holds only the one Font from R.font.soshbold, declared with the default weight and
 * style. Any weight a style requests from it, Bold included, is drawn from this same file.
 */
val DefaultFontFamily: FontFamily = FontFamily(arrayOf<Font>(Font(R.font.soshbold)).asList())
/**
 * This is a separate single-font family over R.font.soshmedium. Entries that pass it instead of
 * DefaultFontFamily get this face at the same size and line height.
 */
val DefaultFontFamilyRegular: FontFamily = FontFamily(arrayOf<Font>(Font(R.font.soshmedium)).asList())

/**
 * Material Typography applies defaultFontFamily to every built-in style it creates. This
 * Typography is also passed as the first argument of SoshTypo.
 */
val Typography: Typography = Typography(defaultFontFamily = DefaultFontFamily)

/**
 * This is the base that copy() extends, so each copied entry keeps includeFontPadding = true and
 * overrides only size, weight, family and line height. The one entry built with TextStyle(...)
 * directly does not inherit this platformStyle.
 */
private var DefaultTextStyle: TextStyle = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true))

// Styles are passed in the order declared by ExtendedTypo
val SoshTypo: ExtendedTypo = ExtendedTypo(
    Typography,
    DefaultTextStyle.copy(fontSize = ButtonLabel, fontWeight = FontWeight.Bold, fontFamily = DefaultFontFamily),
    DefaultTextStyle.copy(fontSize = 34.sp, fontWeight = FontWeight.Bold, fontFamily = DefaultFontFamily, lineHeight = 24.sp),
    DefaultTextStyle.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = DefaultFontFamily, lineHeight = 24.sp),
    DefaultTextStyle.copy(fontSize = 26.sp, fontFamily = DefaultFontFamily, lineHeight = 28.sp),
    DefaultTextStyle.copy(fontSize = 20.sp, fontFamily = DefaultFontFamily, lineHeight = 24.sp),
    TextStyle(fontSize = 16.sp, fontFamily = DefaultFontFamily, lineHeight = 22.sp),
    DefaultTextStyle.copy(fontSize = 16.sp, fontFamily = DefaultFontFamily, lineHeight = 22.sp),
    DefaultTextStyle.copy(fontSize = 16.sp, fontFamily = DefaultFontFamilyRegular, lineHeight = 22.sp),
    DefaultTextStyle.copy(fontSize = 14.sp, fontFamily = DefaultFontFamily, lineHeight = 20.sp),
    DefaultTextStyle.copy(fontSize = 14.sp, fontFamily = DefaultFontFamilyRegular, lineHeight = 20.sp),
    DefaultTextStyle.copy(fontSize = 11.sp, fontFamily = DefaultFontFamilyRegular, lineHeight = 18.sp),
    DefaultTextStyle.copy(fontSize = 11.sp, fontFamily = DefaultFontFamily, lineHeight = 18.sp),
    DefaultTextStyle.copy(fontSize = 12.sp, fontFamily = DefaultFontFamily, lineHeight = 18.sp),
    DefaultTextStyle.copy(fontSize = 12.sp, fontFamily = DefaultFontFamilyRegular, lineHeight = 18.sp),
    DefaultTextStyle.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = DefaultFontFamily, lineHeight = 22.sp),
    DefaultTextStyle.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = DefaultFontFamily, lineHeight = 20.sp),
    DefaultTextStyle.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = DefaultFontFamilyRegular, lineHeight = 20.sp),
    DefaultTextStyle.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = DefaultFontFamilyRegular, lineHeight = 20.sp)
)
