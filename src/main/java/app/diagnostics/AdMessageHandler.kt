/*
 * Runs the ad-message phase of the diagnostics as a loop on the view model. Each pass fetches the
 * channel's first event, decodes its adMessage and adReport JSON into view-model fields, and maps
 * them to a DiagnosticResult. Interactive message types start a countdown, while a recognised exit
 * code sets adMessageDone and ends the loop.
 */
package app.diagnostics

import com.google.gson.JsonSyntaxException
import kotlinx.serialization.SerializationException
import com.orange.care.equipment.manager.ChannelRequestLambda
import com.orange.care.mlb.model.MlbCommResponse
import com.orange.care.mlb.model.MlbCommResponseAdMessage
import com.orange.care.mlb.model.MlbCommResponseAdReport
import app.net2.ApiUtils
import app.appointment.model.ApiResult2
import app.diagnostics.EvsaZaViewModel.DiagnosticResult

// Keeps polling the channel until a final exit code is reported or a request fails
internal suspend fun EvsaZaViewModel.handleAdMessages() {
    // Reset so that a loop that ended earlier can run again on the same view model.
    adMessageDone = false
    while (!adMessageDone) {
        val manager = getCommandApiClient()
        // A null client, or any result other than Success, breaks out of the loop and leaves
        // diagnosticState as it was.
        val response = manager?.getGenericNetworkResponse(false) { ChannelRequestLambda(manager, channelId)() } as? ApiResult2.Success<MlbCommResponse> ?: break
        val status = response.data!!.status
        status?.events?.getOrNull(0)?.data?.dataObject?.attributes?.adMessage?.let {
            // A payload that cannot be decoded is ignored and the previous adMessage is
            // kept.
            try { adMessage = ApiUtils.json.decodeFromString(MlbCommResponseAdMessage.serializer(), it) } catch (e: SerializationException) { e.toString() }
        }
        status?.events?.getOrNull(0)?.data?.dataObject?.attributes?.adReport?.let {
            try { adReport = ApiUtils.json.decodeFromString(MlbCommResponseAdReport.serializer(), it) } catch (e: SerializationException) { e.toString() }
        }
        // The decoded report, or the one kept from an earlier pass, is copied onto the client on
        // every pass.
        adReport?.let { getCommandApiClient()?.adReport = it }
        when {
            // Message types are tested before exit codes, so exit codes are only checked while
            // adMessage is null or has a type other than 1, 2, 4 or 5.
            adMessage?.type == 1 -> diagnosticState.setValue(DiagnosticResult.AD_MESSAGE_TYPE_1_INFO)
            // A missing duree falls back to 60 seconds.
            adMessage?.type == 2 -> { durationSeconds = adMessage?.duree ?: 60; startCountdown(); diagnosticState.setValue(DiagnosticResult.AD_MESSAGE_TYPE_2_INTERRACT) }
            adMessage?.type == 4 -> { durationSeconds = adMessage?.duree ?: 60; startCountdown(); diagnosticState.setValue(DiagnosticResult.AD_MESSAGE_TYPE_4_INTERRACT) }
            adMessage?.type == 5 -> {
                // Type 5 always uses 60 seconds and also records the current Wi-Fi SSID for the
                // interactive screen.
                durationSeconds = 60; startCountdown()
                wifiSsid = DiagnosticsHelper.currentWifiSsid()
                diagnosticState.setValue(DiagnosticResult.AD_MESSAGE_TYPE_5_INTERRACT)
            }
            // Exit code 04 is the only ending that also starts a LongAccessCountdownTimer.
            DiagnosticsHelper.hasExitCode04(adReport) -> { adMessageDone = true; diagnosticState.setValue(DiagnosticResult.AD_REPORT_REBOOTING); countdownTimer = LongAccessCountdownTimer(this).start() }
            DiagnosticsHelper.hasExitCode01(adReport) -> { adMessageDone = true; diagnosticState.setValue(DiagnosticResult.RESULT_NO_PROBLEMO) }
            DiagnosticsHelper.hasExitCode02(adReport) -> { adMessageDone = true; diagnosticState.setValue(DiagnosticResult.RESULT_CORRECTED) }
            DiagnosticsHelper.hasExitCode03(adReport) -> { adMessageDone = true; diagnosticState.setValue(DiagnosticResult.RESULT_NO_ACCESS) }
            // Any other non-null exit code ends as RESULT_NO_ACCESS, while a null exit code keeps
            // the loop running.
            adReport?.diagnosticExitCode != null && !DiagnosticsHelper.hasExitCode01(adReport) && !DiagnosticsHelper.hasExitCode02(adReport) && !DiagnosticsHelper.hasExitCode03(adReport) && !DiagnosticsHelper.hasExitCode04(adReport) -> { adMessageDone = true; diagnosticState.setValue(DiagnosticResult.RESULT_NO_ACCESS) }
        }
    }
}
