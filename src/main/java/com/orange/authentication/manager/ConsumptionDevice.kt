/*
 * Holds nullable device details: operating system, user agent, country and app name.
 */
package com.orange.authentication.manager

data class ConsumptionDevice(
    val os: String?,
    val userAgent: String?,
    val country: String?,
    val appName: String?
)
