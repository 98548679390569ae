/*
 * Decodes a server-sent speed test configuration from JSON and flattens it into a SpeedTestConfig
 * for one bearer code. Call fromJson first, then toBearerConfig with the current bearer. That
 * method joins the main and backup server URLs to the ping, download and upload endpoint paths. It
 * then picks a buffer size and per-direction tuning from the bearer's profile, converts
 * second-based timeouts to milliseconds and defaults unset plateau values. fullConfig is the only
 * state, and it is a var, so it can be swapped between calls.
 */
package com.orange.labs.speedtestcore.itf

import app.net2.ApiUtils
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.speedtest.ui.SpeedTestConfig
import util.StringUtils

/**
 * The JSON root holds a single object under the key speed_test_config, which becomes fullConfig.
 */
@Serializable
data class FullSpeedtestConfig(
    @SerialName("speed_test_config")
    var fullConfig: BearersSpeedTestConfig
) {
    /**
     * Bearer codes map to profiles as 1 to 2G, 2, 3 and 7 to 3G, 8 and 9 to 4G, 10 to 5G, and any
     * other code, 4 included, to Wifi; locate is passed through unchanged.
     */
    fun toBearerConfig(bearer: Int, locate: Boolean): SpeedTestConfig {
        val mainServer = fullConfig.principalUrl
        val backupServer = fullConfig.secondaireUrl
        // Each endpoint path is joined to both servers, so the main and backup servers must expose
        // the same paths.
        val mainPingUrl = StringUtils.concat(fullConfig.principalUrl, fullConfig.pingEndpointUri)
        val backupPingUrl = StringUtils.concat(fullConfig.secondaireUrl, fullConfig.pingEndpointUri)
        val mainDlUrl = StringUtils.concat(fullConfig.principalUrl, fullConfig.dlEndpointUri)
        val backupDlUrl = StringUtils.concat(fullConfig.secondaireUrl, fullConfig.dlEndpointUri)
        val mainUlUrl = StringUtils.concat(fullConfig.principalUrl, fullConfig.ulEndpointUri)
        val backupUlUrl = StringUtils.concat(fullConfig.secondaireUrl, fullConfig.ulEndpointUri)
        val measureTransfer = fullConfig.measureTransfert
        // This grouping differs from the profile grouping: 7 gets its own 131072 even though it
        // uses the 3G profile, and 8 and 9 fall to the default 262144.
        val bufferSize = when (bearer) {
            1 -> 4096
            2, 3 -> 32768
            10 -> 1028576
            7 -> 131072
            else -> 262144
        }
        // Both ping timeouts come from the same seconds field, so a pingTimeout of 5 gives 5000
        // for each.
        val pingUnitTimeoutMs = fullConfig.pingTimeout * 1000
        val pingTimeout = fullConfig.pingTimeout * 1000
        // Every per-direction when below repeats the same bearer grouping, so a change to the
        // mapping must be made in all of them to keep the values from one profile.
        val ratioHighFilterDl = when (bearer) {
            1 -> fullConfig.bearerSpecificities.config2G.dl.ratio_high_filter
            2, 3, 7 -> fullConfig.bearerSpecificities.config3G.dl.ratio_high_filter
            8, 9 -> fullConfig.bearerSpecificities.config4G.dl.ratio_high_filter
            10 -> fullConfig.bearerSpecificities.config5G.dl.ratio_high_filter
            else -> fullConfig.bearerSpecificities.configWifi.dl.ratio_high_filter
        }

        val ratioLowFilterDl = when (bearer) {
            1 -> fullConfig.bearerSpecificities.config2G.dl.ratio_low_filter
            2, 3, 7 -> fullConfig.bearerSpecificities.config3G.dl.ratio_low_filter
            8, 9 -> fullConfig.bearerSpecificities.config4G.dl.ratio_low_filter
            10 -> fullConfig.bearerSpecificities.config5G.dl.ratio_low_filter
            else -> fullConfig.bearerSpecificities.configWifi.dl.ratio_low_filter
        }

        val threadsDl = when (bearer) {
            1 -> fullConfig.bearerSpecificities.config2G.dl.threads
            2, 3, 7 -> fullConfig.bearerSpecificities.config3G.dl.threads
            8, 9 -> fullConfig.bearerSpecificities.config4G.dl.threads
            10 -> fullConfig.bearerSpecificities.config5G.dl.threads
            else -> fullConfig.bearerSpecificities.configWifi.dl.threads
        }

        val timeoutDlSec = when (bearer) {
            1 -> fullConfig.bearerSpecificities.config2G.dl.timeout
            2, 3, 7 -> fullConfig.bearerSpecificities.config3G.dl.timeout
            8, 9 -> fullConfig.bearerSpecificities.config4G.dl.timeout
            10 -> fullConfig.bearerSpecificities.config5G.dl.timeout
            else -> fullConfig.bearerSpecificities.configWifi.dl.timeout
        }
        // Seconds to milliseconds, for example a profile timeout of 15 gives 15000.
        val timeoutDl = timeoutDlSec * 1000

        // A file size is read only for upload; the download side has no file size here.
        val filesizeUl = when (bearer) {
            1 -> fullConfig.bearerSpecificities.config2G.ul.filesize
            2, 3, 7 -> fullConfig.bearerSpecificities.config3G.ul.filesize
            8, 9 -> fullConfig.bearerSpecificities.config4G.ul.filesize
            10 -> fullConfig.bearerSpecificities.config5G.ul.filesize
            else -> fullConfig.bearerSpecificities.configWifi.ul.filesize
        }
        val ratioHighFilterUl = when (bearer) {
            1 -> fullConfig.bearerSpecificities.config2G.ul.ratio_high_filter
            2, 3, 7 -> fullConfig.bearerSpecificities.config3G.ul.ratio_high_filter
            8, 9 -> fullConfig.bearerSpecificities.config4G.ul.ratio_high_filter
            10 -> fullConfig.bearerSpecificities.config5G.ul.ratio_high_filter
            else -> fullConfig.bearerSpecificities.configWifi.ul.ratio_high_filter
        }
        val ratioLowFilterUl = when (bearer) {
            1 -> fullConfig.bearerSpecificities.config2G.ul.ratio_low_filter
            2, 3, 7 -> fullConfig.bearerSpecificities.config3G.ul.ratio_low_filter
            8, 9 -> fullConfig.bearerSpecificities.config4G.ul.ratio_low_filter
            10 -> fullConfig.bearerSpecificities.config5G.ul.ratio_low_filter
            else -> fullConfig.bearerSpecificities.configWifi.ul.ratio_low_filter
        }
        val threadsUl = when (bearer) {
            1 -> fullConfig.bearerSpecificities.config2G.ul.threads
            2, 3, 7 -> fullConfig.bearerSpecificities.config3G.ul.threads
            8, 9 -> fullConfig.bearerSpecificities.config4G.ul.threads
            10 -> fullConfig.bearerSpecificities.config5G.ul.threads
            else -> fullConfig.bearerSpecificities.configWifi.ul.threads
        }
        val timeoutUlSec = when (bearer) {
            1 -> fullConfig.bearerSpecificities.config2G.ul.timeout
            2, 3, 7 -> fullConfig.bearerSpecificities.config3G.ul.timeout
            8, 9 -> fullConfig.bearerSpecificities.config4G.ul.timeout
            10 -> fullConfig.bearerSpecificities.config5G.ul.timeout
            else -> fullConfig.bearerSpecificities.configWifi.ul.timeout
        }
        // Same seconds-to-milliseconds conversion as the download timeout.
        val timeoutUl = timeoutUlSec * 1000

        // The speed caps are per profile and per direction, unlike the data caps below.
        val maxspeedDl = when (bearer) {
            1 -> fullConfig.bearerSpecificities.config2G.dl.maxspeed
            2, 3, 7 -> fullConfig.bearerSpecificities.config3G.dl.maxspeed
            8, 9 -> fullConfig.bearerSpecificities.config4G.dl.maxspeed
            10 -> fullConfig.bearerSpecificities.config5G.dl.maxspeed
            else -> fullConfig.bearerSpecificities.configWifi.dl.maxspeed
        }
        val maxspeedUl = when (bearer) {
            1 -> fullConfig.bearerSpecificities.config2G.ul.maxspeed
            2, 3, 7 -> fullConfig.bearerSpecificities.config3G.ul.maxspeed
            8, 9 -> fullConfig.bearerSpecificities.config4G.ul.maxspeed
            10 -> fullConfig.bearerSpecificities.config5G.ul.maxspeed
            else -> fullConfig.bearerSpecificities.configWifi.ul.maxspeed
        }
        // The data limits are global and do not depend on the bearer.
        val maxdataDl = fullConfig.dlmaxdata
        val maxdataUl = fullConfig.ulmaxdata
        // Only exactly 0 is replaced, so 0 becomes 3, 5 stays 5, and a negative value passes
        // through as is.
        val plateauDuration = if (fullConfig.plateauDuration == 0) 3 else fullConfig.plateauDuration // 3 when unset
        val plateauPercent = if (fullConfig.plateauPercent == 0) 3  else fullConfig.plateauPercent // 3 when unset
        // This timeout is global, not per bearer, and is converted from seconds, so 10 becomes
        // 10000.
        var microSpeedTestDlTimeout = fullConfig.microSpeedTestDlTimeout * 1000

        // The arguments are positional, so their order must match SpeedTestConfig's constructor
        // exactly. The bearer == 4 flag is true only for code 4, which otherwise gets the Wifi
        // profile and the default buffer.
        return SpeedTestConfig(
            mainServer, backupServer, mainPingUrl, backupPingUrl, mainDlUrl, backupDlUrl, mainUlUrl, backupUlUrl, true,
            bufferSize, pingUnitTimeoutMs, pingTimeout, ratioHighFilterDl, ratioLowFilterDl, threadsDl, timeoutDl, microSpeedTestDlTimeout,
            filesizeUl, ratioHighFilterUl, ratioLowFilterUl, threadsUl, timeoutUl, maxspeedDl, maxspeedUl, maxdataDl,
            maxdataUl, locate, measureTransfer, bearer == 4, plateauDuration, plateauPercent
        )
    }
    companion object{
        /**
         * Uses the shared ApiUtils.json instance with the generated serializer; decodeFromString
         * throws if the text does not fit this structure.
         */
        fun fromJson(configJsonString: String): FullSpeedtestConfig {
            return ApiUtils.json.decodeFromString(serializer(), configJsonString)
        }
    }
}
