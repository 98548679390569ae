/*
 * Groups three string constants whose values name equipment action keys.
 */
package com.orange.care.equipment.model

object EquipmentActions {
    const val KEY_ACTION = "key_action"
    const val KEY_ACTION_ACTIVATE_SIM = "key_action_activate_sim"
    const val KEY_ACTION_LAUNCH_PLP_AU_PM_INSTALL = "key_action_launch_plp_au_pm_install"
}
