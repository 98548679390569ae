/*
 * Encodes the contact check as JSON and saves it in the shared cache repository under
 * ID_CHECK_INFO_CONTACT.
 */
package com.orange.care.notification.business

import app.net2.ApiUtils
import pm.CoreModule
import com.orange.care.account.model.CheckInformationsContact
import com.orange.care.cache.model.AttributeCache

suspend fun CymeZaManager.SaveContactInfoCoroutine(checkInfoContact: CheckInformationsContact) {
    // Any encoding or storage exception is swallowed, so a failed save leaves only the copy held
    // in memory.
    try {
        val json = ApiUtils.json.encodeToString(CheckInformationsContact.serializer(), checkInfoContact)
        val attribCache = AttributeCache(ID_CHECK_INFO_CONTACT, json)
        CoreModule.cacheRepository().save(attribCache)
    } catch (e: Exception) {
        // Nothing to do
    }
}
