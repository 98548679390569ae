/*
 * Defines a fixed set of named, fully opaque Compose colors as enum constants, each exposing its
 * value through a color property whose JVM getter is named getColor.
 */
package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.ui.graphics.Color

/**
 * Shared color palette used by the extended theme colors
 */
enum class MutualColors(@get:JvmName("getColor") val color: Color) {
  GREEN(Color(0xFF3DE35A)),
  RED(Color(0xFFE70002)),
  BLUE(Color(0xFF26B2FF)),
  YELLOW(Color(0xFFFFCD0B)),
  LIGHT_BLACK(Color(0xFF000000)),
  LIGHT_WHITE(Color(0xFFFFFFFF)),
  DARK_WHITE(Color(0xFFEEEEEE)),
  BLACK_141414(Color(0xFF141414)),
  GRAY_333(Color(0xFF333333)),
  GRAY_555(Color(0xFF555555)),
  /**
   * Declaration order, not lightness, sets ordinal and values() order, so this darker gray comes
   * after GRAY_555.
   */
  GRAY_444(Color(0xFF444444)),
  GRAY_CCC(Color(0xFFCCCCCC)),
  GRAY_BBBB(Color(0xFFBBBBBB)),
  DARK_DIALOG_BG(Color(0xFF424242)),
  DARK_GREEN(Color(0xFF0D571A)),
  DARK_RED(Color(0xFF880001)),
  DARK_YELLOW(Color(0xFF5C4900)),
  REDUCED_GREEN(Color(0xFFECFDEF)),
  REDUCED_RED(Color(0xFFFDE5E6)),
  REDUCED_BLUE(Color(0xFFE9F8FF)),
  REDUCED_YELLOW(Color(0xFFFFFAE7)),
}
