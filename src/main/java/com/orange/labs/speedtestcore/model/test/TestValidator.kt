package com.orange.labs.speedtestcore.model.test

import android.content.Context
import app.speedtest.ui.SpeedTestConfig
import net.evrezo.NetworkStateCollector

class TestValidator(pSpeedTestConfig: SpeedTestConfig?) {
    private var mSpeedTestConfig: SpeedTestConfig? = pSpeedTestConfig
    private var mHandover = false

    /**
     * Briefly check if a test has been correctly performed
     */
    fun isTestValid(testResult: TestResult?): Boolean {
        // The negated comparisons also reject NaN rates, which fail every comparison.
        return if (testResult == null) {
            // no result then can't be valid
            false
        } else if (testResult.ping <= 0 ||
            !(testResult.downloadRate > 0f) ||
            !(testResult.uploadRate > 0f)
        ) {
            // ping, download and upload must be greater than zero
            false
        } else {
            valuesAreValid(testResult)
        }
    }

    private fun valuesAreValid(result: TestResult): Boolean {
        return isDataDLValid(result.type, result.downloadRate, result.isHandover) &&
                isDataULValid(result.type, result.uploadRate, result.isHandover)
    }

    /**
     * Controls the download value against the configured maximum (a maximum of 0 means no limit)
     */
    fun isDataDLValid(
        connexionType: Int,
        dlRateToControl: Float,
        handover: Boolean
    ): Boolean {
        // Without a configuration every rate is accepted.
        if (mSpeedTestConfig == null) {
            return true
        }
        // The rate is scaled by 1000 before the comparison, so 2.5 is checked as 2500 against the
        // configured maximum.
        if (dlRateToControl * 1000 > mSpeedTestConfig!!.downloadMaxSpeed) {
            // A maximum of 0 disables the limit even though every positive rate exceeds it.
            if (mSpeedTestConfig!!.downloadMaxSpeed != 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Controls the upload value against the configured maximum (a maximum of 0 means no limit)
     */
    fun isDataULValid(
        connexionType: Int,
        ulRateToControl: Float,
        handover: Boolean
    ): Boolean {
        if (mSpeedTestConfig == null) {
            return true
        }
        if (ulRateToControl * 1000 > mSpeedTestConfig!!.uploadMaxSpeed) {
            if (mSpeedTestConfig!!.uploadMaxSpeed != 0L) {
                return false
            }
        }
        return true
    }

    fun controlHandOver(context: Context?, connexionType: Int): Boolean {
        // Once a handover is detected it stays true for the life of this validator, and no further
        // collection happens.
        if (!mHandover) {
            val newType = getCurrentNetworkType(context)
            // A current type of -1 is never counted as a change.
            mHandover = newType != -1 && connexionType != newType
        }
        return mHandover
    }

    fun getCurrentNetworkType(context: Context?): Int {
        // Throws if collect returns null.
        val pCaptureCollector = NetworkStateCollector.CaptureCollector.collect(context)!!
        return pCaptureCollector.interval
    }
}
