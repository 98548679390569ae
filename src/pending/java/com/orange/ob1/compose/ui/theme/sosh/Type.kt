package com.orange.ob1.compose.ui.theme.sosh

import app.text.b0_2
import app.text.p2_2

import com.orange.ob1.compose.R
import com.orange.ob1.compose.ui.theme.extended.ExtendedTypo
import com.orange.ob1.compose.ui.theme.extended.buttonLabel

import e3.e0_2
import e3.o_2
import e3.p_2
import e3.v_2
import e3.w_2

import v0.j5_2

val DefaultFontFamily: p_2 = w_2(arrayOf<o_2>(v_2.a(R.font.soshbold)).asList())
/**
 * Built from R.font.soshmedium; DefaultFontFamily above uses R.font.soshbold.
 */
val DefaultFontFamilyRegular: p_2 = w_2(arrayOf<o_2>(v_2.a(R.font.soshmedium)).asList())

/**
 * The cast cannot fail because DefaultFontFamily is constructed by w_2 above.
 */
val Typography: j5_2 = j5_2(DefaultFontFamily as w_2, 16382)

private var DefaultTextStyle: p2_2 = p2_2(0L, 0L, null, null, 0L, 0, 0L, b0_2(true), 16252927)

// Styles are passed in the order declared by ExtendedTypo
val SoshTypo: ExtendedTypo = ExtendedTypo(
    Typography,
    p2_2.a(DefaultTextStyle, 0L, buttonLabel, e0_2.h, DefaultFontFamily, 0L, 0L, null, null, 16777177),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(34), e0_2.h, DefaultFontFamily, 0L, o3.v_2.b(24), null, null, 16646105),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(20), e0_2.h, DefaultFontFamily, 0L, o3.v_2.b(24), null, null, 16646105),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(26), null, DefaultFontFamily, 0L, o3.v_2.b(28), null, null, 16646109),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(20), null, DefaultFontFamily, 0L, o3.v_2.b(24), null, null, 16646109),
    p2_2(0L, o3.v_2.b(16), null, DefaultFontFamily, 0L, 0, o3.v_2.b(22), null, 16646109),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(16), null, DefaultFontFamily, 0L, o3.v_2.b(22), null, null, 16646109),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(16), null, DefaultFontFamilyRegular, 0L, o3.v_2.b(22), null, null, 16646109),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(14), null, DefaultFontFamily, 0L, o3.v_2.b(20), null, null, 16646109),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(14), null, DefaultFontFamilyRegular, 0L, o3.v_2.b(20), null, null, 16646109),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(11), null, DefaultFontFamilyRegular, 0L, o3.v_2.b(18), null, null, 16646109),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(11), null, DefaultFontFamily, 0L, o3.v_2.b(18), null, null, 16646109),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(12), null, DefaultFontFamily, 0L, o3.v_2.b(18), null, null, 16646109),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(12), null, DefaultFontFamilyRegular, 0L, o3.v_2.b(18), null, null, 16646109),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(16), e0_2.h, DefaultFontFamily, 0L, o3.v_2.b(22), null, null, 16642009),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(14), e0_2.h, DefaultFontFamily, 0L, o3.v_2.b(20), null, null, 16642009),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(14), e0_2.h, DefaultFontFamilyRegular, 0L, o3.v_2.b(20), null, null, 16646105),
    p2_2.a(DefaultTextStyle, 0L, o3.v_2.b(14), e0_2.h, DefaultFontFamilyRegular, 0L, o3.v_2.b(20), null, null, 16646105)
)
