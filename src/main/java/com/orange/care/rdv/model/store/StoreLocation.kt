package com.orange.care.rdv.model.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class StoreLocation : java.io.Serializable {
    // Raw latitude text; setting it also parses it into latitude (0.0 when not a number)
    var lt: String? = null
        set(lt) {
            field = lt
            latitude = try {
                // A null raw value becomes an empty string, which fails to parse and yields 0.0.
                java.lang.Double.valueOf(lt ?: "")
            } catch (e: NumberFormatException) {
                0.0
            }
        }

    var latitude: Double = 0.0
        get() {
            // Not set yet: parse it from the raw text
            if (field == 0.0) {
                // Self-assignment reruns the lt setter to parse it, so a genuine 0.0 coordinate is
                // re-parsed on every read.
                this.lt = this.lt
            }
            return field
        }

    // Raw longitude text; setting it also parses it into longitude (0.0 when not a number)
    var ln: String? = null
        set(ln) {
            field = ln
            longitude = try {
                java.lang.Double.valueOf(ln ?: "")
            } catch (e: NumberFormatException) {
                0.0
            }
        }

    var longitude: Double = 0.0
        get() {
            // Not set yet: parse it from the raw text
            if (field == 0.0) {
                this.ln = this.ln
            }
            return field
        }

    @SerialName("address")
    var postalAddress: String? = null
    var postalCode: String? = null
    var city: String? = null
    var country: String? = null
    var distance: Int? = null

    val address: String?
        get() {
            val address = StringBuilder(postalAddress ?: "")
                .append("\n").append(postalCode).append(" ").append(city)

            // Trimming drops the leading newline when the street is blank, e.g. "75001 Paris"
            // rather than a line break first.
            return address.toString().trim { it <= ' ' }
        }

    companion object {
        val TAG = "StoreLocation"
    }

}
