package com.orange.ob1.compose.ui.theme.oem

import app.text.b0_2
import app.text.p2_2
import com.orange.ob1.compose.R
import com.orange.ob1.compose.ui.theme.extended.ExtendedTypo
import com.orange.ob1.compose.ui.theme.extended.getButtonLabel
import e3.e0_2
import e3.o_2
import e3.p_2
import e3.v_2
import e3.w_2
import v0.j5_2

/**
 * Each family wraps a one-element list built from a single font resource.
 */
private val fonts = arrayOf<o_2>(
    v_2.a(R.font.helvneue75),
)

/**
 * Top-level properties initialize in textual order, so font arrays must stay above their families,
 * and families above the styles using them.
 */
val defaultFontFamily: p_2 = w_2(fonts.asList())

private val fontsRegular = arrayOf<o_2>(
    v_2.a(R.font.helvneue55),
)

val defaultFontFamilyRegular: p_2 = w_2(fontsRegular.asList())

/**
 * This cast holds only because defaultFontFamily is built with w_2 above; building it otherwise
 * fails at file initialization.
 */
private val typography = j5_2(defaultFontFamily as w_2, 16382)


/**
 * Styles below read this once, at file initialization; reassigning it later does not rebuild them.
 */
private var defaultTextStyle = p2_2(0L, 0L, null, null, 0L, 0, 0L, b0_2(true), 16252927)
private val style0 = p2_2.a(
    defaultTextStyle, 0L, getButtonLabel(), e0_2.h, defaultFontFamily, 0L, 0L, null, null,
    16777177
)
private val style1 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(34), e0_2.h, defaultFontFamily, 0L, o3.v_2.b(24), null, null,
    16646105
)

private val style3 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(20), e0_2.h, defaultFontFamily, 0L, o3.v_2.b(24), null, null,
    16646105
)
private val style4 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(26), null, defaultFontFamily, 0L, o3.v_2.b(28), null, null,
    16646109
)
private val style5 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(20), null, defaultFontFamily, 0L, o3.v_2.b(24), null, null,
    16646109
)
private val style6 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(16), null, defaultFontFamily, 0L, o3.v_2.b(22), null, null,
    16646109
)
private val style7 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(16), null, defaultFontFamily, 0L, o3.v_2.b(22), null, null,
    16646109
)
/**
 * Only style8, style10, style12, style14, style17 and style18 use the regular family.
 */
private val style8 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(16), null, defaultFontFamilyRegular, 0L, o3.v_2.b(22), null, null,
    16646109
)
private val style9 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(14), null, defaultFontFamily, 0L, o3.v_2.b(20), null, null,
    16646109
)
private val style10 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(14), null, defaultFontFamilyRegular, 0L, o3.v_2.b(20), null, null,
    16646109
)


private val style11 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(11), null, defaultFontFamily, o3.v_2.b(0), o3.v_2.b(18), null, null,
    16645981
)

private val style12 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(11), null, defaultFontFamilyRegular, o3.v_2.b(0), o3.v_2.b(18), null, null,
    16645981
)

private val style13 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(12), null, defaultFontFamily, 0L, o3.v_2.b(18), null, null,
    16646109
)

private val style14 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(12), null, defaultFontFamilyRegular, 0L, o3.v_2.b(18), null, null,
    16646109
)

private val style15 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(16), e0_2.h, defaultFontFamily, 0L, o3.v_2.b(22), null, null,
    16642009
)

private val style16 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(14), e0_2.h, defaultFontFamily, 0L, o3.v_2.b(20), null, null,
    16642009
)

private val style17 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(14), e0_2.f, defaultFontFamilyRegular, 0L, o3.v_2.b(20), null, null,
    16646105
)

private val style18 = p2_2.a(
    defaultTextStyle, 0L, o3.v_2.b(14), e0_2.h, defaultFontFamilyRegular, 0L, o3.v_2.b(20), null, null,
    16646105
)


/**
 * Arguments match by position, so this order, not the style numbers, decides each slot; style12
 * precedes style11.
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
