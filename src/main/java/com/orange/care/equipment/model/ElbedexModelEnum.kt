/*
 * Pairs each model with its string code; NAUTILUS and REGLISSE use codes unlike their names.
 */
package com.orange.care.equipment.model

enum class ElbedexModelEnum(val code: String) {
    NAUTILUS("nautilus"),
    REGLISSE("LB7"),
    LB6("LB6"),
    LB5("LB5"),
}
