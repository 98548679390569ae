/*
 * Holds one story's display data and can be serialized both by kotlinx.serialization and as a
 * java.io.Serializable; every field is nullable and has a default, so any of them can be left out.
 */
package com.orange.care.panel.ui.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import java.io.Serializable

@kotlinx.serialization.Serializable
data class Story(
    val id: String? = null,
    val backgroundMode: BackgroundMode? = null,
    val images: Images? = null,
    val alt: String? = null,
    val title: String? = null,
    val description: String? = null,
    val link: Link? = null,
    val isTextCentered: Boolean? = false,
    val displayTime: Int? = null
) : Serializable {
    /**
     * Each constant's serial name equals its code, so the JSON string and code are the same.
     */
    enum class BackgroundMode(val code: String?) {
        @SerialName("black")
        BLACK("black"),

        @SerialName("primary1")
        PRIMARY1("primary1"),

        @SerialName("primary2")
        PRIMARY2("primary2"),

        @SerialName("primary3")
        PRIMARY3("primary3");
    }
}
