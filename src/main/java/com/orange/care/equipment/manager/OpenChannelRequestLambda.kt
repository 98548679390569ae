/*
 * Posts the shared open-channel request as a command.
 */
package com.orange.care.equipment.manager

import api.DiagnosticsApi

internal class OpenChannelRequestLambda(private val manager: CommandApiClient) {
	suspend operator fun invoke() = manager.api.postCommand(DiagnosticsApi.openChannelRequest)
}
