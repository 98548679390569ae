/*
 * Converts Date values to and from timestamp strings that have milliseconds after a comma and a
 * zone offset with a colon, using one shared SimpleDateFormat subclass. Serializing formats the
 * date and then inserts the colon. Deserializing removes the colon before the base parser reads
 * pattern Z.
 */
package com.orange.care.stat.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.text.FieldPosition
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateSerializer : KSerializer<Date?> {
    private val dateFormat = object: SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss,SSSZ", Locale.US) {
        override fun format(date: Date?, toAppendTo: StringBuffer?, pos: FieldPosition?): StringBuffer {
            val sb = super.format(date, toAppendTo, pos)
            // Pattern Z ends the text in an offset such as +0100, which this turns into +01:00.
            return sb.insert(sb.length-2, ":")
        }

        override fun parse(text: String, pos: ParsePosition?): Date? {
            val value =
                if (text!!.length > 3)
                    // Removes the third-last character, so +01:00 goes back to the +0100 that Z
                    // can parse; text of three characters or fewer is passed on unchanged.
                    text.substring(0, text.length-3) + text.substring(text.length-2)
                else
                    text
            return super.parse(value, pos)
        }
    }

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("java.util.Date") {
    }

    override fun deserialize(decoder: Decoder): Date? {
        val string = decoder.decodeString()
        return dateFormat.parse(string)
    }

    override fun serialize(encoder: Encoder, value: Date?) {
        val string = dateFormat.format(value) // ":" is inserted two characters before the end
        encoder.encodeString(string!!)
    }
}
