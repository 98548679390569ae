/*
 * Holds the display flag, image, labels, unit, step and value limits of a ruler, as read from
 * JSON. Every field is nullable and starts as null, so a missing key leaves null. @SerialName
 * gives each key for kotlinx.serialization, @Expose marks each field for Gson, and
 * java.io.Serializable allows Java object serialization.
 */
package com.orange.labs.mrusagequality.model

import com.google.gson.annotations.Expose

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Ruler : java.io.Serializable {

    @SerialName("visible")
    @Expose
    var isVisible: Boolean? = null

    @SerialName("image")
    @Expose
    var image: String? = null

    @SerialName("valeur_label")
    @Expose
    var valeurLabel: String? = null

    @SerialName("valeur_type")
    @Expose
    var valeurType: String? = null

    @SerialName("valeur_unite")
    @Expose
    var valeurUnite: String? = null

    @SerialName("valeur_unite_label")
    @Expose
    var valeurUniteLabel: String? = null

    @SerialName("valeur_pas")
    @Expose
    var valeurPas: String? = null

    /**
     * Limits and step are strings, not numbers, so users must parse them and handle null or
     * non-numeric text.
     */
    @SerialName("valeur_min")
    @Expose
    var valeurMin: String? = null

    @SerialName("valeur_max")
    @Expose
    var valeurMax: String? = null

    @SerialName("valeur_jour_max")
    @Expose
    var valeurJourMax: String? = null

    @SerialName("valeur_semaine_max")
    @Expose
    var valeurSemaineMax: String? = null

    @SerialName("valeur_mois_max")
    @Expose
    var valeurMoisMax: String? = null

    /**
     * A string, unlike the Boolean isVisible.
     */
    @SerialName("illimite")
    @Expose
    var illimite: String? = null

}
