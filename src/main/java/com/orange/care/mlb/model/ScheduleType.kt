/*
 * Names the three kinds a schedule slot can have.
 */
package com.orange.care.mlb.model

enum class ScheduleType { STANDBY, WIFI, INTERNET }
