/*
 * Carries one usage as decoded from JSON: its identity, three descriptions for good, medium and
 * bad quality, an icon, and optional network weather, speedtest and ruler results that judge its
 * quality.
 */
package com.orange.labs.mrusagequality.model

import com.google.gson.annotations.Expose
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Usage JSON result: usage itself and its quality criteria (speedtest, ruler, network weather)
 *
 */
@Serializable
class Usage : java.io.Serializable{
    @Expose
    var id: String? = null
    @Expose
    var name: String? = null

    /**
     * SerialName maps snake_case JSON keys to camelCase properties; each field stays null when its
     * key is absent.
     */
    @Expose
    @SerialName("description_good")
    var descriptionGood: String? = null

    @Expose
    @SerialName("description_medium")
    var descriptionMedium: String? = null

    @Expose
    @SerialName("description_bad")
    var descriptionBad: String? = null
    @Expose
    var icon: String? = null


    @Expose
    @SerialName("network_weather")
    var networkWeather: NetworkWeather? = null

    @Expose
    var speedtest: Speedtest? = null

    @Expose
    var ruler: Ruler? = null
}
