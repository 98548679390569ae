/*
 * Seven weekdays, Monday first, so ordinals run from 0 (MONDAY) to 6 (SUNDAY).
 */
package com.orange.care.mlb.model

enum class ScheduleDay {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
}
