package com.orange.ob1.compose.ui.theme.extended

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

/**
 * Some paddings repeat a Size value (45, 24, 20, 18, 12, 6, 4) but are kept as separate names.
 */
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
 * Zero-width Dp, for a spacing or size that should be absent.
 */
val Empty = 0f.dp

val SmallRadius = 5f.dp
val MediumRadius = 10f.dp
val BigRadius = 20f.dp

val SmallElevation = 2f.dp
val BorderSmall = 1f.dp
val BorderMedium = 2f.dp
/**
 * Built from an Int; it equals the Float-based 1f.dp values.
 */
val SmallDivider = 1.dp

/**
 * In sp, so this text size follows the user's font scale, unlike the dp values.
 */
val ButtonLabel = 16.sp
