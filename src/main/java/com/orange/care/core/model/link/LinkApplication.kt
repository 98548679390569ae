/*
 * Serializable enum of target applications, written in JSON as omoi, mySosh and default.
 */
package com.orange.care.core.model.link

import kotlinx.serialization.SerialName
import java.io.Serializable

@kotlinx.serialization.Serializable
enum class LinkApplication : Serializable {
    @SerialName("omoi")
    OMOI,
    @SerialName("mySosh")
    MY_SOSH,
    @SerialName("default")
    DEFAULT,
}
