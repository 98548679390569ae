/*
 * Holds device and app details. toJson writes os and appName, stores deviceModel under
 * "userAgent", and adds icon only when it is non-null, since putOpt skips nulls.
 */
package com.orange.authentication.manager

import org.json.JSONObject

data class DeviceInfo(
    val os: String,
    val osVersion: String,
    val appBundleName: String,
    val appName: String,
    val icon: String? = null,
    val deviceModel: String,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("os", os)
        put("appName", appName)
        putOpt("icon", icon)
        put("userAgent", deviceModel)
    }
}
