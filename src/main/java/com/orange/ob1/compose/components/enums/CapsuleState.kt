/*
 * Enumerates the twelve capsule states, which StateEnums.kt maps to spoken French state labels.
 */
package com.orange.ob1.compose.components.enums

enum class CapsuleState {
  SUCCESS,
  ERROR,
  WARNING,
  INFO_ON_LIGHT,
  INFO_ON_DARK,
  REMINDER_ON_LIGHT,
  REMINDER_ON_GRAY2,
  REMINDER_ON_GRAY1,
  REMINDER_ON_DARK,
  DISABLED_ON_LIGHT,
  DISABLED_ON_DARK,
  DISABLED,
}
