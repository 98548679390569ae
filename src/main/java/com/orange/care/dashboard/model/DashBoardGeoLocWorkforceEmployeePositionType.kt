/*
 * Three employee position states, declared in the ordinal order END, ON_MOVE, START.
 */
package com.orange.care.dashboard.model

enum class DashBoardGeoLocWorkforceEmployeePositionType {
    END, ON_MOVE, START
}
