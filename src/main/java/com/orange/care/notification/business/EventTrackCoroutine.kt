/*
 * Posts a capping event under the caller's event name, with a body built from cd and cid and the
 * connectivity flag.
 */
package com.orange.care.notification.business

import app.util5.NetworkState

internal suspend fun CymeZaManager.eventTrackCoroutine(event: String, cd: String?, cid: String?, mid: String?) {
		getGenericNetworkResponse {
			api.postCapping(
				NetworkState.isConnected(),
				event,
				CymeZaManager.buildCappingRequestBody(cd, cid)
			)
		}
	}
