/*
 * Holds the measurements, device details, network type and status code of one speed test, and can
 * be serialized. The timestamp in date is the object's identity: equals, hashCode and toString all
 * use it and nothing else. createTestResult builds a new instance from a network capture taken
 * through the given context. The companion also maps numeric network-type codes and stored
 * environment codes to display labels.
 */
package com.orange.labs.speedtestcore.model.test

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import app.dialog3.UserAgentBuilder
import app.formatting.FormatUtils
import speedtest.SpeedTestConfig as JsonSerializer
import app.network.capture.NetworkCaptureSession
import com.orange.labs.speedtestcore.model.location.UserLocation
import com.orange.labs.speedtestcore.model.offer.OfferCapture
import net.evrezo.NetworkStateCollector
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import util.StringUtils

/**
 * Class representing a single speed test
 */
class TestResult : Serializable {
    var speedTestServer: String? = null
    var type = 0
    /**
     * Epoch milliseconds set at creation, and the only field that equals and hashCode compare.
     */
    var date = 0L
    var ping = 0
    var downloadRate = 0f
    var uploadRate = 0f
    var ipPrivateAddress: String? = null
    var ipExtAddress: String? = null
    var speedTestServerName: String? = null
    var aciaInfo: String? = null
    var testCapture: TestCapture? = null
    var offerCapture: OfferCapture? = null
    var isHandover = false
    var phoneManufacturer: String? = null
    var phoneModel: String? = null
    /**
     * Defaults to 9, which getStringEnvironment does not map, so a new result shows an empty
     * environment label.
     */
    var environment = 9
    var isTestSend = false
    var isSelected = false
    var userLocation: UserLocation? = null
    var isTestCorrect = true

    /**
     * A result whose status is never updated reports an unknown error, not success.
     */
    var statusId = TEST_KO_UNKNOWN_ERROR
    var isChecked: Boolean? = null
    var usageMap: LinkedHashMap<String, Int>? = null

    /**
     * Two results with the same timestamp are equal even when their rates, ping or status differ.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null) return false
        if (javaClass != o.javaClass) return false
        val other = o as TestResult
        return date == other.date
    }

    override fun hashCode(): Int {
        // Folds the high 32 bits of the Long into the low bits and truncates to Int. For example,
        // date 0 gives 31. Because it uses only date, it stays consistent with equals.
        return (31 + (date xor (date ushr 32))).toInt()
    }

    override fun toString(): String {
        return StringUtils.concat("Test du ", DATE_FORMAT.format(Date(date)))
    }

    /**
     * Formats the rate as HTML text, then flattens it with toString, so any markup styling is
     * lost.
     */
    fun getStringDownloadRate(context: Context?): String {
        return FormatUtils.formatRateHtml(context, downloadRate).toString()
    }

    fun getStringUploadRate(context: Context?): String {
        return FormatUtils.formatRateHtml(context, uploadRate).toString()
    }

    fun getStringType(): String {
        return getStringType(type)
    }

    /**
     * Return the environment tested
     */
    fun getStringEnvironment(): String {
        when (environment) {
            1 -> return "intérieur"
            2 -> return "extérieur"
            3 -> return "voiture"
            4 -> return "souterrain"
        }
        return ""
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Constants for testResult status
         */
        // test OK
        const val TEST_OK = 1

        // unknown error
        const val TEST_KO_UNKNOWN_ERROR = 2
        /**
         * Failure codes are grouped by phase: 21x for ping, 22x for download, 23x for upload and
         * 240 for Wi-Fi handover.
         */
        const val FAIL_INTERRUPT_BY_USER = 200

        /** test fail **/
        // Ping Fail
        const val FAIL_PING = 210

        // Download fail
        const val FAIL_DOWNLOAD = 220

        // Upload fail
        const val FAIL_UPLOAD = 230
        const val FAIL_UPLOAD_NOT_ENOUGH_VALUES_FOR_CALCULATE = 231
        const val FAIL_UPLOAD_VALUE_OUT_OF_BOUNDS = 232

        // Download fail
        const val FAIL_DOWNLOAD_NOT_ENOUGH_VALUES_FOR_CALCULATE = 221
        const val FAIL_DOWNLOAD_VALUE_OUT_OF_BOUNDS = 222

        // handover Fail
        const val FAIL_HANDOVER_WIFI = 240

        /**
         * Get string name of network type
         */
        @JvmStatic
        fun getStringType(type: Int): String {
            // Codes without a case, such as 5 and 6, fall through to an empty string.
            when (type) {
                1 -> return "2G"
                2 -> return "3G"
                3 -> return "3G+"
                8 -> return "4G"
                9 -> return "4G+"
                7 -> return "H+"
                4 -> return "Wifi"
                10 -> return "5G"
            }
            return ""
        }

        @JvmStatic
        fun createTestResult(speedTestCoreContext: JsonSerializer?): TestResult? {
            // A null context yields no result instead of a partially filled one.
            if (speedTestCoreContext == null) return null

            // The cast and the !! both throw if the context is not a UserAgentBuilder or the
            // collector returns null. The capture's interval value becomes the stored network
            // type.
            val capture: NetworkCaptureSession = NetworkStateCollector.CaptureCollector.collect((speedTestCoreContext as UserAgentBuilder).context)!!
            val connexionType: Int = capture.interval

            val result = TestResult()
            result.phoneManufacturer = Build.MANUFACTURER
            result.phoneModel = Build.MODEL
            result.type = connexionType
            result.testCapture = TestCapture(capture)
            result.date = System.currentTimeMillis()
            // Reassigns the same default as the field initializer.
            result.environment = 9
            result.offerCapture = OfferCapture()
            // Throws if bearerConfig is null.
            result.speedTestServer = speedTestCoreContext.bearerConfig!!.basePrincipalUrl

            return result
        }

        /**
         * The pattern puts a literal "h" between hours and minutes and uses a two-digit year.
         * toString puts "Test du " before the formatted text.
         */
        @SuppressLint("SimpleDateFormat")
        private val DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("dd/MM/yy - HH'h'mm")

        const val TAG: String = "ST_TestResult"
    }
}
