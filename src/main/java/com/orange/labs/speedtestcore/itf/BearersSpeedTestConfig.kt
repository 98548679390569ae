/*
 * Holds the settings for a bearer speed test as one serializable data class, mapping snake_case
 * keys to mutable properties that can be changed after decoding. The properties cover base URLs,
 * endpoint paths, timeouts, data limits, plateau values and bearer specificities.
 */
package com.orange.labs.speedtestcore.itf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except bearerSpecificities has a default, so decoding must find
 * "bearer_specificities", and any other key left out takes the default shown here.
 */
@Serializable
data class BearersSpeedTestConfig(
    @SerialName("ping_endpoint_uri") var pingEndpointUri: String = "/monreseau/00000100.bin",
    @SerialName("principal_url") var principalUrl: String = "https://primary.example",
    @SerialName("secondaire_url") var secondaireUrl: String = "https://secondary.example",
    @SerialName("dl_endpoint_uri") var dlEndpointUri: String = "/monreseau/500M.bin",
    @SerialName("ul_endpoint_uri") var ulEndpointUri: String = "/monreseau/upctl.php",
    @SerialName("measure_transfert") var measureTransfert: Boolean = false,
    @SerialName("ping_unit_timeout") var pingUnitTimeout: Int = 5,
    @SerialName("ping_timeout") var pingTimeout: Int = 10,
    @SerialName("micro_speed_test_dl_timeout") var microSpeedTestDlTimeout: Int = 2,
    @SerialName("micro_speed_test_prepare_radio_timeout") var microSpeedTestPrepareRadioTimeout: Int = 1,
    @SerialName("ul_maxdata") var ulmaxdata: Long = 0L,
    @SerialName("dl_maxdata") var dlmaxdata: Long = 0L,
    @SerialName("plateau_duration") var plateauDuration: Int = 3,
    @SerialName("plateau_percent") var plateauPercent: Int = 3,
    @SerialName("bearer_specificities") var bearerSpecificities: BearerSpecificities
)
