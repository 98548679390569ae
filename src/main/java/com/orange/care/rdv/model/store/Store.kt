/*
 * Models a store, serializable both through kotlinx.serialization and Java serialization, holding
 * its identity, location, hours, exceptional events and offered appointment reasons. The query
 * methods read those fields, and isRenovation builds on getRenovation to test the current time
 * against a renovation event's dates.
 */
package com.orange.care.rdv.model.store

import android.text.TextUtils
import app.util5.DateUtils2
import com.orange.care.rdv.model.appointment.AppointmentReason
import java.util.ArrayList
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class Store() : java.io.Serializable {

    // Etablissement details
    var codeEdo: String? = null
    var erdCode: String? = null
    var advCode: String? = null
    var isPremium: Boolean = false
    var name: String? = null
    var permanentClosure: String? = null
    /**
     * The serialized key "location" maps to storeLocation.
     */
    @SerialName("location")
    var storeLocation: StoreLocation? = null
    var operationalHours: OperationalHours? = null
    var exceptionalEvents: ArrayList<ExceptionalEvent>? = null
    var services: ArrayList<String>? = null
    var reasons: List<AppointmentReason>? = null
    var phone: String? = null
    var isPilot: Boolean = false
    var urlImage: String? = null

    /**
     * Copy constructor
     */
    constructor(store: Store) : this() {
        codeEdo = store.codeEdo
        erdCode = store.erdCode
        advCode = store.advCode
        isPremium = store.isPremium
        name = store.name
        permanentClosure = store.permanentClosure
        storeLocation = store.storeLocation
        operationalHours = store.operationalHours
        exceptionalEvents = store.exceptionalEvents
        services = store.services
        reasons = store.reasons
        phone = store.phone
        isPilot = store.isPilot
        urlImage = store.urlImage
    }


    /**
     * Check if the given reason is present in the reasons of the store
     *
     * @param idReason the id of the reason
     * @return true if present
     */
    fun hasReason(idReason: String? = null): Boolean {
        // A null idReason always counts as present, while a non-null id with null reasons returns
        // false.
        return idReason == null || reasons?.find { it.id == idReason } != null
    }

    fun getRenovation(): ExceptionalEvent? {
        // Returns the first matching event, or null when there are no events or none match.
        return exceptionalEvents?.find { it.type == ExceptionalEvent.Type.RENOVATION.id }
    }

    /**
     * @return true if renovation is in progress
     */
    fun isRenovation(): Boolean {

        val renovation = getRenovation() ?: return false

        // A renovation without both dates is treated as not in progress.
        if (TextUtils.isEmpty(renovation.startDate) || TextUtils.isEmpty(renovation.endDate)) {
            return false
        }

        val startDate = DateUtils2.parseDate(renovation.startDate!!)
        val endDate = DateUtils2.parseDate(renovation.endDate!!)
        val currentDate = Date(System.currentTimeMillis())

        // Both comparisons are strict: with a start of 1 January and an end of 10 January, 5
        // January gives true, but an instant exactly equal to the start or end gives false.
        return startDate.before(currentDate) && endDate.after(currentDate)
    }
}
