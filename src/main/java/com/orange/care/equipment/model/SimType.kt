/*
 * Two SIM kinds: a physical standard SIM or an eSim.
 */
package com.orange.care.equipment.model

enum class SimType {
    standard,
    eSim,
    ;
}
