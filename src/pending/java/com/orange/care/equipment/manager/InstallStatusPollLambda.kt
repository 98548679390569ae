/*
 * Runs one poll of the installation status. It sends the last known update time, reads the retry
 * and maximum-duration headers, stores the new update time in installProgress and maps the
 * response to a result. The Ref arguments are shared with the caller, so state carries from one
 * poll to the next.
 */
package com.orange.care.equipment.manager

import com.orange.care.equipment.model.ElbeDexInstallationStatus
import com.orange.care.equipment.model.exception.ElbedexInstallException
import kotlin.jvm.internal.Ref
import app.appointment.model.ApiResult2 as ApiResult

class InstallStatusPollLambda(private val manager: HomeLanManager, private val serviceId: String, private val clientId: String, private val installProgress: Ref.LongRef, private val maxDurationRef: Ref.LongRef) {

    suspend operator fun invoke(): ApiResult<ElbeDexInstallationStatus> {
        val response = manager.api.getElbedexReady(
            serviceId = this.serviceId,
            clientId = this.clientId,
            lastUpdate = this.installProgress.element)

        // These headers hold seconds, turned into milliseconds: "30" gives 30000, and a missing or
        // non-numeric header gives 0.
        val installStartAt: Long = try {
            val header = response.headers()["retry-after"]
            (header?.toLong() ?: 0) * 1000L
        } catch (e: Throwable) {
            // ignore
            0
        }

        val maxDuration: Long = try {
            val header = response.headers()["x-orange-max-duration"]
            (header?.toLong() ?: 0) * 1000L
        } catch (e: Throwable) {
            // ignore
            0
        }
        maxDurationRef.element = maxDuration

        // installProgress is updated before the status code is checked, so a 202 or an error still
        // replaces the next poll's lastUpdate.
        manager.run {
            installProgress.element = response.parseRetryTimestamp()
        }
        val data = manager.run {
            response.parseInstallationStatus()
        }
        // A 202 is reported by throwing, with the retry delay, maximum duration and update time
        // for the caller to retry.
        return if (response.code() == 202) {
            throw ElbedexInstallException(
                ElbeDexInstallationStatus(
                    retryInMs = installStartAt,
                    maxDuration = maxDurationRef.element,
                    updatedAt = installProgress.element
                )
            )
        } else if (response.isSuccessful) {
            ApiResult.Success(
                ElbeDexInstallationStatus(
                    productClass = data.productClass,
                    statusRs = data.status,
                    isMatched = data.isMatched ?: false,
                    updatedAt = installProgress.element,
                    isLive = true
                )
            )
        } else {
            ApiResult.Failure(
                Exception(response.errorBody()?.string().toString()),
                response.code()
            )
        }
    }
}
