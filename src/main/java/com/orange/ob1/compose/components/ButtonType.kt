/*
 * Enumerates nine button variants; declaration order fixes each constant's ordinal.
 */
package com.orange.ob1.compose.components

enum class ButtonType {
    DEFAULT,
    PRIMARY,
    SECONDARY,
    ON_FIRST,
    ON_SECOND,
    ON_THIRD,
    ON_REDUCED,
    ON_GRAY_2,
    ON_BLACK_GRAY_1
}
