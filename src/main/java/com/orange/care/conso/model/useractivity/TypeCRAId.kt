/*
 * Lists four kinds, each serialized under the same string it keeps in nameValue, and maps free
 * text to a kind by substring search.
 */
package com.orange.care.conso.model.useractivity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmStatic

@Serializable
enum class TypeCRAId(val nameValue : String) : java.io.Serializable {
    @SerialName("achat")
    ACHAT("achat"),
    @SerialName("data")
    DATA("data"),
    @SerialName("sms")
    SMS("sms"),
    @SerialName("voix")
    VOIX("voix");

    companion object {
        // Returns the first entry whose nameValue matches the text, or null when none does.
        @JvmStatic
        fun fromString(text: String?) : TypeCRAId? {
            TypeCRAId.values().forEach { e ->
                if (text?.contains(e.nameValue) == true){
                    return e
                }
            }
            return null
        }
    }
}
