/*
 * Holds the settings for a speed test's ping, download and upload phases as one serializable
 * value: paired URLs, thread counts, timeouts, filter ratios, speed and data caps, and plateau
 * settings. Only usePrincipalUrl can change after construction, and every other property stays
 * fixed.
 */
package app.speedtest.ui

import kotlinx.serialization.Serializable

/**
 * Through kotlinx.serialization, any property with a default may be left out of decoded input. The
 * six ping, download and upload URLs and downloadBufferSize have no default, so they must always
 * be supplied.
 */
@Serializable
data class SpeedTestConfig(
    val basePrincipalUrl: String = "https://principal.speedtest.example",
    val baseSecondaryUrl: String = "https://secondary.speedtest.example",
    val pingPrincipalUrl: String,
    val pingSecondaryUrl: String,
    val downloadPrincipalUrl: String,
    val downloadSecondaireUrl: String,
    val uploadPrincipalUrl: String,
    val uploadSecondaireUrl: String,

    // Server selection
    var usePrincipalUrl: Boolean = true,

    val downloadBufferSize: Int,

    val pingTimeout: Int = 10000,
    val pingUnitTimeout: Int = 5000,
    val downloadRatioHighFilter: Int = 10,
    val downloadRatioLowFilter: Int = 30,
    val downloadThreads: Int = 4,
    val downloadTimeout: Int = 10000,
    val microDownloadTimeout : Int = 2000,
    val uploadFileSize: Int = 5000000,
    val uploadRatioHighFilter: Int = 10,
    val uploadRatioLowFilter: Int = 30,
    val uploadThreads: Int = 4,
    val uploadTimeout: Int = 15000,

    val downloadMaxSpeed: Long = 3840000,
    val uploadMaxSpeed: Long = 1200000,

    val downloadMaxData: Long = -1,
    val uploadMaxData: Long = -1,

    val isTestLocated : Boolean = true,
    val isMeasureToSend : Boolean = true,

    val aciaEnrichment : Boolean = false,

    val plateauDuration: Int = 3,
    val plateauPercentage: Int = 3

)
