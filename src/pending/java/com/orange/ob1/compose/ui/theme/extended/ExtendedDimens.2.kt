package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import d80.p_2

/**
 * Defaults are evaluated in parameter order on every construction, so pagerSelectedWidth and
 * pagerSelectedHeight take whatever pagerWidth and pagerHeight were given: passing pagerWidth =
 * 10.dp alone yields a 10.dp selected width. They must stay declared after the values they read.
 * Several entries share one getter, so buttonBorderStroke, componentBorder and borderSmall start
 * equal and change independently only when passed explicitly. hide is fixed at -1.dp.
 */
@p_2
data class ExtendedDimens(
    val empty: Dp = getEmpty(),
    val hide: Dp = (-1).dp,
    val padding1: Dp = getPadding1(),
    val padding2: Dp = getPadding2(),
    val padding3: Dp = getPadding3(),
    val padding4: Dp = getPadding4(),
    val padding5: Dp = getPadding5(),
    val padding6: Dp = getPadding6(),
    val padding7: Dp = getPadding7(),
    val padding9: Dp = getPadding9(),
    val padding10: Dp = getPadding10(),
    val padding11: Dp = getPadding11(),
    val padding12: Dp = getPadding12(),
    val padding14: Dp = getPadding14(),
    val padding15: Dp = getPadding15(),
    val padding18: Dp = getPadding18(),
    val padding20: Dp = getPadding20(),
    val padding21: Dp = getPadding21(),
    val padding24: Dp = getPadding24(),
    val padding30: Dp = getPadding30(),
    val padding35: Dp = getPadding35(),
    val padding45: Dp = getPadding45(),
    val padding47: Dp = getPadding47(),
    val borderSmall: Dp = getBorderSmall(),
    val borderMedium: Dp = getBorderMedium(),
    val buttonBorderStroke: Dp = getBorderSmall(),
    val smallElevation: Dp = getSmallElevation(),
    val smallRadius: Dp = getSmallRadius(),
    val mediumRadius: Dp = getMediumRadius(),
    val bigRadius: Dp = getBigRadius(),
    val buttonLabel: TextUnit = getButtonLabel(),
    val smallDivider: Dp = getSmallDivider(),
    val roundedCorner: Dp = getSmallRadius(),
    val roundedCornerCardView: Dp = getEmpty(),
    val componentBorder: Dp = getBorderSmall(),
    val pagerWidth: Dp = getSize16(),
    val pagerHeight: Dp = getSize16(),
    val pagerSelectedWidth: Dp = pagerWidth,
    val pagerSelectedHeight: Dp = pagerHeight,
    val size4: Dp = getSize4(),
    val size6: Dp = getSize6(),
    val size12: Dp = getSize12(),
    val size16: Dp = getSize16(),
    val size18: Dp = getSize16(),
    val size20: Dp = getSize20(),
    val size23: Dp = getSize23(),
    val size24: Dp = getSize24(),
    val size26: Dp = getSize26(),
    val size32: Dp = getSize32(),
    val size34: Dp = getSize34(),
    val size36: Dp = getSize36(),
    val size40: Dp = getSize40(),
    val size44: Dp = getSize44(),
    val size45: Dp = getSize45(),
    val size48: Dp = getSize48(),
    val size50: Dp = getSize50(),
    val size60: Dp = getSize60(),
    val size70: Dp = getSize70(),
    val size75: Dp = getSize75(),
)
