/*
 * Holds communication-preference data; every field has a default, so missing keys decode as null
 * or empty lists.
 */
package com.orange.care.compref.model

import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * The JSON key "media" fills medias; java.io.Serializable also allows Java serialization.
 */
@kotlinx.serialization.Serializable
data class CommunicationPreferences(
    val contractsInformation: ContractsInformation? = null,
    @SerialName("media")
    val medias: ArrayList<Media> = ArrayList(),
    val bills: ArrayList<Bill> = ArrayList(),
    val permissions: ArrayList<Permission> = ArrayList(),
    val sections: ArrayList<Section> = ArrayList()
) : Serializable
