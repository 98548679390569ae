/*
 * Enumerates the seven component states that accessibleState turns into spoken labels.
 */
package com.orange.ob1.compose.components.enums

enum class State {
  SUCCESS,
  ERROR,
  INFO,
  WARNING,
  CUSTOM_WARNING,
  LOADING,
  NONE
}
