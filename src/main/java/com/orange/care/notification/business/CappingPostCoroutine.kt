/*
 * Posts a capping event to the backend. It encodes a JSON array of NotifCapping entries, built
 * from either every notif in a CymeZaResponse or one CappingItem, and sends it with the current
 * connectivity flag through api.postCapping, wrapped in getGenericNetworkResponse.
 */
package com.orange.care.notification.business

import com.orange.care.notification.business.CymeZaManager.NotifCapping
import com.orange.care.notification.model.CappingItem
import com.orange.care.notification.model.CymeZaResponse
import kotlinx.serialization.builtins.ListSerializer
import app.net2.ApiUtils.json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import app.util5.NetworkState

// parameter is either a whole CymeZaResponse (all its notifs are sent) or a single CappingItem
internal suspend fun CymeZaManager.cappingPostCoroutine(event: String, parameter: Any?) {
		getGenericNetworkResponse {
			api.postCapping(
				NetworkState.isConnected(),
				event,
				json.encodeToString(
					ListSerializer(NotifCapping.serializer()),
					when (parameter) {
						is CymeZaResponse -> parameter.notifs!!.map {
							// Each notif becomes one entry copying its four capping fields, so a
							// response holding three notifs posts a three-element array.
							NotifCapping(
								code = it.cappingCode,
								advTracker = it.cappingAdvTracker,
								cid = it.cappingCid,
								secondaryCode = it.cappingSecondaryCode
							)
						}
						else -> {
							// Any parameter that is not a CymeZaResponse, null included, reaches
							// this cast, so callers must pass a CappingItem here.
							val item = parameter as CappingItem
							listOf(
								NotifCapping(
									code = item.cappingCode,
									advTracker = item.cappingAdvTracker,
									cid = item.cappingCid,
									secondaryCode = item.cappingSecondaryCode
								)
							)
						}
					}
				).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
			)
		}
	}
