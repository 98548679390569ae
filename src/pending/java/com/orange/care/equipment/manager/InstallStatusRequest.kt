/*
 * Queries one equipment's Elbedex health and turns the reply into a result. A 202 is thrown as
 * ElbedexInstallException carrying the timings. Other successes become Success, and anything else
 * becomes Failure with the error body and status code.
 */
package com.orange.care.equipment.manager

import com.orange.care.equipment.model.ElbeDexInstallationStatus
import com.orange.care.equipment.model.exception.ElbedexInstallException
import app.appointment.model.ApiResult2
import kotlin.jvm.internal.Ref

internal class InstallStatusRequest(
	private val manager: HomeLanManager,
	private val contractId: String,
	private val equipmentId: String,
	private val maxDuration: Ref.LongRef
) {
	suspend operator fun invoke(): Any? {
		val response = manager.api.getElbedexHealth(contractId, equipmentId)

		// A missing or non-numeric header gives 0; seconds become milliseconds, so "5" gives 5000.
		val retryAfter = try {
			response.headers()["retry-after"]?.toLong() ?: 0L
		} catch (t: Throwable) {
			0L
		} * 1000

		// This is written to the caller's LongRef before any throw, so the caller can still read
		// it after a 202.
		maxDuration.element = try {
			response.headers()["x-orange-max-duration"]?.toLong() ?: 0L
		} catch (t: Throwable) {
			0L
		} * 1000

		// This is parsed before the status check, so it runs even for 202 and error replies.
		val elbeDexInstallationStatus =
			with(manager) { response.parseInstallationStatus() }

		if (response.code() == 202) {
			throw ElbedexInstallException(
				ElbeDexInstallationStatus(
					retryAfter = retryAfter,
					orangeMaxDuration = maxDuration.element
				)
			)
		}
		return when {
			response.isSuccessful -> ApiResult2.Success(
				ElbeDexInstallationStatus(
					productClass = elbeDexInstallationStatus.productClass,
					status = elbeDexInstallationStatus.status,
					matched = elbeDexInstallationStatus.isMatched ?: false,
					flash = true
				)
			)

			else -> ApiResult2.Failure(Exception(response.errorBody()?.string().toString()), response.code())
		}
	}
}
