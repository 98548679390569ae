package com.orange.care.equipment.manager

/** Where a box reboot asked from the app stands: none, rebooting, or its status being reloaded. */
enum class ElbedexRebootState { IDLE, REBOOT_IN_PROGRESS, RELOAD_STATUS }
