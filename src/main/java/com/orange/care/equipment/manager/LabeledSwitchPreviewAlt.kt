/*
 * Posts the shared list-diagnostics request through the long-timeout endpoint.
 */
package com.orange.care.equipment.manager

import api.DiagnosticsApi

internal class LabeledSwitchPreviewAlt(private val manager: CommandApiClient) {
	suspend operator fun invoke() = manager.api.postListDiagnosticsLongTimeout(DiagnosticsApi.listDiagnosticsRequest)
}
