/*
 * Fixes dp and sp values as top-level constants, then gathers them into ExtendedDimens, whose
 * constructor defaults point at those constants. A theme builds one instance and overrides single
 * entries by name, leaving the rest at these values. Several fields share one constant, so
 * changing a constant moves all of them.
 */
package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Space
 */
val Size75 = 75f.dp
val Size70 = 70f.dp
val Size60 = 60f.dp
val Size50 = 50f.dp
val Size48 = 48f.dp
val Size45 = 45f.dp
val Size44 = 44f.dp
val Size40 = 40f.dp
val Size36 = 36f.dp
val Size34 = 34f.dp
val Size32 = 32f.dp
val Size26 = 26f.dp
val Size24 = 24f.dp
val Size23 = 23f.dp
val Size20 = 20f.dp
val Size18 = 18f.dp
val Size16 = 16f.dp
val Size12 = 12f.dp
val Size6 = 6f.dp
val Size4 = 4f.dp

val Padding47 = 47f.dp
val Padding45 = 45f.dp
val Padding35 = 35f.dp
val Padding30 = 30f.dp
val Padding24 = 24f.dp
val Padding21 = 21f.dp
val Padding20 = 20f.dp
val Padding18 = 18f.dp
val Padding15 = 15f.dp
val Padding14 = 14f.dp
val Padding12 = 12f.dp
val Padding11 = 11f.dp
val Padding10 = 10f.dp
val Padding9 = 9f.dp
val Padding7 = 7f.dp
val Padding6 = 6f.dp
val Padding5 = 5f.dp
val Padding4 = 4f.dp
val Padding3 = 3f.dp
val Padding2 = 2f.dp
val Padding1 = 1f.dp

/**
 * Zero width. ExtendedDimens uses it for both empty and roundedCornerCardView, so card corners are
 * square unless a theme passes another value.
 */
val Empty = 0f.dp

val SmallRadius = 5f.dp
val MediumRadius = 10f.dp
val BigRadius = 20f.dp

val SmallElevation = 2f.dp
/**
 * BorderSmall is the default for three fields: borderSmall, buttonBorderStroke and
 * componentBorder. Each can still be overridden on its own.
 */
val BorderSmall = 1f.dp
val BorderMedium = 2f.dp
val SmallDivider = 1.dp

/**
 * This is the only value in sp rather than dp, so button label text follows the user's font scale.
 */
val ButtonLabel = 16.sp

@Immutable
data class ExtendedDimens(
    val empty: Dp = Empty,
    val hide: Dp = (-1).dp,
    val padding1: Dp = Padding1,
    val padding2: Dp = Padding2,
    val padding3: Dp = Padding3,
    val padding4: Dp = Padding4,
    val padding5: Dp = Padding5,
    val padding6: Dp = Padding6,
    val padding7: Dp = Padding7,
    val padding9: Dp = Padding9,
    val padding10: Dp = Padding10,
    val padding11: Dp = Padding11,
    val padding12: Dp = Padding12,
    val padding14: Dp = Padding14,
    val padding15: Dp = Padding15,
    val padding18: Dp = Padding18,
    val padding20: Dp = Padding20,
    val padding21: Dp = Padding21,
    val padding24: Dp = Padding24,
    val padding30: Dp = Padding30,
    val padding35: Dp = Padding35,
    val padding45: Dp = Padding45,
    val padding47: Dp = Padding47,
    val borderSmall: Dp = BorderSmall,
    val borderMedium: Dp = BorderMedium,
    val buttonBorderStroke: Dp = BorderSmall,
    val smallElevation: Dp = SmallElevation,
    val smallRadius: Dp = SmallRadius,
    val mediumRadius: Dp = MediumRadius,
    val bigRadius: Dp = BigRadius,
    val buttonLabel: TextUnit = ButtonLabel,
    val smallDivider: Dp = SmallDivider,
    val roundedCorner: Dp = SmallRadius,
    val roundedCornerCardView: Dp = Empty,
    val componentBorder: Dp = BorderSmall,
    val pagerWidth: Dp = Size16,
    val pagerHeight: Dp = Size16,
    val pagerSelectedWidth: Dp = pagerWidth,
    val pagerSelectedHeight: Dp = pagerHeight,
    val size4: Dp = Size4,
    val size6: Dp = Size6,
    val size12: Dp = Size12,
    val size16: Dp = Size16,
    val size18: Dp = Size18,
    val size20: Dp = Size20,
    val size23: Dp = Size23,
    val size24: Dp = Size24,
    val size26: Dp = Size26,
    val size32: Dp = Size32,
    val size34: Dp = Size34,
    val size36: Dp = Size36,
    val size40: Dp = Size40,
    val size44: Dp = Size44,
    val size45: Dp = Size45,
    val size48: Dp = Size48,
    val size50: Dp = Size50,
    val size60: Dp = Size60,
    val size70: Dp = Size70,
    val size75: Dp = Size75,
)
