/*
 * Checks that an appointment JSON object has type "scheduleSlotList" and builds an
 * LPAppointmentInfo from it; every failure is logged and rethrown as IllegalArgumentException.
 */
package app.appointment2

import android.content.Context
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo
import app.common.Log2
import org.json.JSONObject

/**
 * Facade for appointment info.
 */
object AppointmentInfoParser {

    /**
     * Return LPAppointmentInfo from JSON.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun parseAppointmentInfo(
        context: Context,
        appointmentListJSON: JSONObject,
    ): LPAppointmentInfo? = try {
        // getString throws JSONException when "type" is absent, and that also ends in the catch
        // below.
        val type = appointmentListJSON.getString("type")
        if (type == "scheduleSlotList") {
            LPAppointmentInfo(context, appointmentListJSON)
        } else {
            // Thrown inside the try, so the catch logs it and wraps it again; callers get an
            // IllegalArgumentException whose cause is this one.
            throw IllegalArgumentException("Invalid JSON Type. Type should be 'scheduleSlotList'. Current type: $type")
        }
    } catch (e: Exception) {
        Log2.logError(
            "LPAppointmentList",
            null,
            "Failed to initialize appointment scheduler. $e"
        )
        throw IllegalArgumentException(e)
    }
}
