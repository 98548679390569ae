/*
 * Maps State and CapsuleState values to fixed French accessibility labels, where every non-empty
 * label starts with "état". Both mappings are exhaustive when expressions, so a new enum value
 * will not compile until it gets a label here.
 */
package com.orange.ob1.compose.components.enums

fun State.accessibleState() =
  when (this) {
    State.SUCCESS -> "état Succès"
    State.ERROR -> "état Erreur"
    State.INFO -> "état Information"
    State.WARNING -> "état Attention"
    // CUSTOM_WARNING and NONE both yield an empty label.
    State.CUSTOM_WARNING -> ""
    State.LOADING -> "état Chargement en cours"
    State.NONE -> ""
  }

fun CapsuleState.accessibleState() =
  when (this) {
    CapsuleState.SUCCESS ->
      "état Succès"
    CapsuleState.ERROR ->
      "état Erreur"
    CapsuleState.INFO_ON_DARK, CapsuleState.INFO_ON_LIGHT ->
      "état Information"
    CapsuleState.WARNING ->
      "état Attention"
    // All four reminder variants share one label, so the suffix after REMINDER is never announced.
    CapsuleState.REMINDER_ON_DARK, CapsuleState.REMINDER_ON_LIGHT, CapsuleState.REMINDER_ON_GRAY2, CapsuleState.REMINDER_ON_GRAY1 ->
      "état Rappel"
    CapsuleState.DISABLED, CapsuleState.DISABLED_ON_DARK, CapsuleState.DISABLED_ON_LIGHT ->
      "état Désactivé"
  }
