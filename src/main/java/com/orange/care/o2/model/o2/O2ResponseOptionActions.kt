/*
 * Describes one option action that can be serialized with both kotlinx.serialization and java.io;
 * missing fields decode as null, except enable, which defaults to true.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2ResponseOptionActions(
    val id: String? = null,
    val label: String? = null,
    val type: String? = null,
    val link: Link? = null,
    val enable: Boolean? = true
) : Serializable {
    companion object {
        const val SYVAZO_OPTION = "SYVAZO_OPTION"
        const val TYPE_BUTTON = "bouton"
        const val TYPE_LINK = "lien"
    }
}
