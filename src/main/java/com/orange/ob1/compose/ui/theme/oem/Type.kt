/*
 * Defines one app typography set from two font families, each built from a single bundled font
 * resource. A Material Typography uses the first family as its default. A run of TextStyle values
 * is copied from one shared base style, each changing size, weight, family, line height or letter
 * spacing. The Typography and these styles are passed in order to ExtendedTypo as OEMTypo, and
 * that constructor matches them to its parameters by position alone.
 */
package com.orange.ob1.compose.ui.theme.oem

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

private val fonts = arrayOf<Font>(
    Font(R.font.helvneue75),
)

/**
 * The family holds one Font, so every weight a style asks for, including Bold or Medium, is
 * matched against that same font file.
 */
val defaultFontFamily: FontFamily = FontFamily(fonts.asList())

private val fontsRegular = arrayOf<Font>(
    Font(R.font.helvneue55),
)

val defaultFontFamilyRegular: FontFamily = FontFamily(fontsRegular.asList())

/**
 * Only the Material built-in styles pick up this family; the custom styles below set fontFamily
 * themselves.
 */
private val typography = Typography(defaultFontFamily = defaultFontFamily)


/**
 * Each style below is copied from this value when the file initializes, so assigning a new value
 * to it later does not change any of them.
 */
private var defaultTextStyle = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true))
/**
 * The size comes from the shared ButtonLabel value in the extended theme rather than a literal
 * here.
 */
private val style0 = defaultTextStyle.copy(fontSize = ButtonLabel, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily)
private val style1 = defaultTextStyle.copy(fontSize = 34.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily, lineHeight = 24.sp)

private val style3 = defaultTextStyle.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily, lineHeight = 24.sp)
private val style4 = defaultTextStyle.copy(fontSize = 26.sp, fontFamily = defaultFontFamily, lineHeight = 28.sp)
private val style5 = defaultTextStyle.copy(fontSize = 20.sp, fontFamily = defaultFontFamily, lineHeight = 24.sp)
private val style6 = defaultTextStyle.copy(fontSize = 16.sp, fontFamily = defaultFontFamily, lineHeight = 22.sp)
private val style7 = defaultTextStyle.copy(fontSize = 16.sp, fontFamily = defaultFontFamily, lineHeight = 22.sp)
private val style8 = defaultTextStyle.copy(fontSize = 16.sp, fontFamily = defaultFontFamilyRegular, lineHeight = 22.sp)
private val style9 = defaultTextStyle.copy(fontSize = 14.sp, fontFamily = defaultFontFamily, lineHeight = 20.sp)
private val style10 = defaultTextStyle.copy(fontSize = 14.sp, fontFamily = defaultFontFamilyRegular, lineHeight = 20.sp)


private val style11 = defaultTextStyle.copy(fontSize = 11.sp, fontFamily = defaultFontFamily, letterSpacing = 0.sp, lineHeight = 18.sp)

private val style12 = defaultTextStyle.copy(fontSize = 11.sp, fontFamily = defaultFontFamilyRegular, letterSpacing = 0.sp, lineHeight = 18.sp)

private val style13 = defaultTextStyle.copy(fontSize = 12.sp, fontFamily = defaultFontFamily, lineHeight = 18.sp)

private val style14 = defaultTextStyle.copy(fontSize = 12.sp, fontFamily = defaultFontFamilyRegular, lineHeight = 18.sp)

private val style15 = defaultTextStyle.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily, lineHeight = 22.sp)

private val style16 = defaultTextStyle.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily, lineHeight = 20.sp)

private val style17 = defaultTextStyle.copy(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = defaultFontFamilyRegular, lineHeight = 20.sp)

private val style18 = defaultTextStyle.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamilyRegular, lineHeight = 20.sp)


/**
 * style12 is passed ahead of style11, so the 11sp style on the regular family fills the earlier
 * slot.
 */
val OEMTypo = ExtendedTypo(
    typography,
    style0,
    style1,
    style3,
    style4,
    style5,
    style6,
    style7,
    style8,
    style9,
    style10,
    style12,
    style11,
    style13,
    style14,
    style15,
    style16,
    style17,
    style18,
)
