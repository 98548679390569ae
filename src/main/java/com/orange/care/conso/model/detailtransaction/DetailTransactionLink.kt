/*
 * Carries optional text, a button string and a Link, each defaulting to null, serializable through
 * both kotlinx.serialization and java.io.
 */
package com.orange.care.conso.model.detailtransaction

import com.orange.care.core.model.link.Link
import java.io.Serializable

@kotlinx.serialization.Serializable
data class DetailTransactionLink(
    val text: String? = null,
    val button: String? = null,
    val link: Link? = null,
) : Serializable {
    /**
     * Keeps the data-class format, for example DetailTransactionLink(text=null, button=null,
     * link=null) when empty.
     */
    override fun toString(): String {
		return StringBuilder("DetailTransactionLink(text=").apply{
			append(text)
			append(", button=")
			append(button)
			append(", link=")
			append(link)
		}.append(")").toString()
    }
}
