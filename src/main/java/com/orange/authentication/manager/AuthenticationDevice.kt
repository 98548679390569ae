/*
 * Value of five strings; only appName and appBundleName are publicly readable.
 */
package com.orange.authentication.manager

data class AuthenticationDevice(
    private val name: String,
    private val os: String,
    private val osVersion: String,
    val appName: String,
    val appBundleName: String
) {
}
