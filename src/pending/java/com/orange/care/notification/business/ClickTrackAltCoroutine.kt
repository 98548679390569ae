/*
 * Posts a "click" capping event like clickTrackCoroutine, but takes only non-null cd and cid.
 */
package com.orange.care.notification.business

import app.util5.NetworkState

internal suspend fun CymeZaManager.clickTrackAltCoroutine(cd: String, cid: String) {
		getGenericNetworkResponse {
			api.postCapping(
				NetworkState.isConnected(),
				"click",
				CymeZaManager.buildCappingRequestBody(cd, cid)
			)
		}
	}
