/*
 * Calls the notification endpoint and returns the raw Response, leaving manager state unchanged.
 */
package com.orange.care.notification.business

suspend fun CymeZaManager.FetchCymeZaCoroutine() = api.getNotifications()
