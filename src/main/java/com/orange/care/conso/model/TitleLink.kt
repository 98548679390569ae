/*
 * Holds an optional title, text and Link, each defaulting to null, serializable through both
 * kotlinx.serialization and java.io.
 */
package com.orange.care.conso.model

import com.orange.care.core.model.link.Link
import java.io.Serializable

@kotlinx.serialization.Serializable
data class TitleLink(
	val title: String? = null,
	val text: String? = null,
	val link: Link? = null,
) : Serializable {
	/**
	 * Any null field is written as the word null, not left blank.
	 */
	override fun toString(): String {
		return StringBuilder("TitleLink(title=").apply{
			append(title)
			append(", text=")
			append(text)
			append(", link=")
			append(link)
		}.append(")").toString()
	}
}
