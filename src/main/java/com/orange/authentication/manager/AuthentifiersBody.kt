/*
 * Serializes a registration confirmation into a JSON request string. The top level carries
 * registrationData, jws and the public key as a JWK object. A nested authenticationDevice object
 * carries the device id and the DeviceInfo fields.
 */
package com.orange.authentication.manager

import com.nimbusds.jose.jwk.ECKey
import org.json.JSONObject

data class AuthentifiersBody(val registrationData: String, val jws: String, val publicKey: ECKey, val deviceInfo: DeviceInfo, val deviceId: String) {
    companion object {
        internal fun toJson(aomRegistrationConfirmation: AuthentifiersBody): String {
            val request = JSONObject()
            request.put("registrationData", aomRegistrationConfirmation.registrationData)
            request.put("jws", aomRegistrationConfirmation.jws)
            // The key's JSON text is parsed back into a JSONObject so it nests as an object
            // instead of a quoted string.
            request.put("publicKey", JSONObject(aomRegistrationConfirmation.publicKey.toJSONString()))
            val device = JSONObject()
            device.put("id", aomRegistrationConfirmation.deviceId)
            device.put("appBundleName", aomRegistrationConfirmation.deviceInfo.appBundleName)
            // The device model is sent under the key "name".
            device.put("name", aomRegistrationConfirmation.deviceInfo.deviceModel)
            device.put("os", aomRegistrationConfirmation.deviceInfo.os)
            device.put("osVersion", aomRegistrationConfirmation.deviceInfo.osVersion)
            device.put("appName", aomRegistrationConfirmation.deviceInfo.appName)
            request.put("authenticationDevice", device)
            return request.toString()
        }
    }
}
