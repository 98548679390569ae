/*
 * Posts a "click" capping event with a body built from cd and cid, plus the connectivity flag.
 */
package com.orange.care.notification.business

import app.util5.NetworkState

internal suspend fun  CymeZaManager.clickTrackCoroutine(cd: String?, cid: String?) {
		getGenericNetworkResponse {
			api.postCapping(
				NetworkState.isConnected(),
				"click",
				CymeZaManager.buildCappingRequestBody(cd, cid)
			)
		}
	}
