/*
 * Builds the status sentence for a phone-call appointment from an AppointmentGetResponse. Each
 * function first formats the contact phone, using an empty string when none is set. It then parses
 * the slot start date with the first pattern in DateUtils2.dateFormatPatterns that does not throw.
 * Finally it picks a string resource by appointment state. Planned appointments are split by
 * whether DateUtils2.daysBetween(start, now) returns zero. getPhoneCallSummary uses a single
 * mapping, while the two seller functions set a first text and then overwrite it for planned and
 * in-progress states.
 */
package app.appointments

import android.annotation.SuppressLint
import android.content.Context
import app.util5.AppUtils
import app.util5.DateUtils2
import app.util5.capitalize
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.mysosh.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stateless singleton. Every call reads the current time afresh.
 */
object AppointmentTextFormatter {
    @SuppressLint("StringFormatInvalid")
    fun getPhoneCallSummary(ctx: Context, apt: AppointmentGetResponse): String {
        val phone = AppUtils.formatPhoneNumber(apt.appointmentParty?.phoneContact ?: "")

        val strInputDate = apt.slot?.startDate ?: ""

        // Starts as the current time. It stays that way when startDate is missing or no pattern
        // parses, so the day comparison then uses "now" as the start.
        var appointmentDate: Date = Date()
        // any stops at the first lambda that returns true. A pattern that throws returns false,
        // and the next one is tried. For patterns [A, B], if A throws and B parses, B's date is
        // kept. A null result from parse still counts as success and keeps Date().
        DateUtils2.dateFormatPatterns.any {
            appointmentDate = try {
                SimpleDateFormat(it, Locale.getDefault()).parse(strInputDate) ?: Date()
            } catch (e: Exception) {
                e.message
                return@any false
            }
            true
        }

        val currentDate = Date().time
        val appointmentDateStart = appointmentDate.time
        // customerCancel, technicalIssueCancel, passed and cancelled all share the cancel text.
        // States not listed, such as a new enum value, return an empty string.
        return when (apt.state) {
            AppointmentState.customerCancel, AppointmentState.technicalIssueCancel, AppointmentState.passed, AppointmentState.cancelled -> ctx.resources.getString(
                R.string.appointment_get_type_callback_cancel, phone
            )
            AppointmentState.unreachableCustomer -> ctx.resources.getString(
                R.string.appointment_get_type_callback_cancel_unreachable, phone
            )
            AppointmentState.planned -> {
                // A zero result counts as the same day and gives the "today" text. Any other value
                // gives the "before" text, which includes the actor.
                if (DateUtils2.daysBetween(appointmentDateStart, currentDate) == 0) {
                    ctx.resources.getString(R.string.appointment_get_type_phone_today, phone)
                } else {
                    // The actor is lowercased and then passed through capitalize before being
                    // inserted ahead of the phone number. If the actor is absent, the chain yields
                    // null.
                    ctx.resources.getString(
                        R.string.appointment_get_type_phone_before,
                        apt.appointmentType?.context?.actor?.lowercase()?.capitalize(),
                        phone
                    )
                }
            }
            AppointmentState.closed -> ctx.resources.getString(
                R.string.appointment_get_type_phone_closed, phone
            )
            AppointmentState.imminent, AppointmentState.inprogress -> ctx.resources.getString(
                R.string.appointment_get_type_phone_today, phone
            )
            else -> ""
        }
    }

    @SuppressLint("StringFormatInvalid")
    fun getSellerStatusText(ctx: Context, apt: AppointmentGetResponse): String {
        val phone = AppUtils.formatPhoneNumber(apt.appointmentParty?.phoneContact ?: "")
        val strInputDate = apt.slot?.startDate ?: ""

        var appointmentDate: Date = Date()
        DateUtils2.dateFormatPatterns.any {
            appointmentDate = try {
                SimpleDateFormat(it, Locale.getDefault()).parse(strInputDate) ?: Date()
            } catch (e: Exception) {
                e.message
                return@any false
            }
            true
        }

        val currentDate = Date().time
        val appointmentDateStart = appointmentDate.time
        var resultText = when {
                apt.state == AppointmentState.passed -> {
                    ctx.resources.getString(
                        R.string.appointment_get_type_phone_seller_passed, phone
                    )
                }
                apt.state == AppointmentState.closed -> {
                    ctx.resources.getString(
                        R.string.appointment_get_type_phone_seller_closed, phone
                    )
                }
                apt.state == AppointmentState.imminent || apt.state == AppointmentState.inprogress -> {
                    ctx.resources.getString(
                        R.string.appointment_get_type_phone_seller_today, phone
                    )
                }
                else -> ctx.resources.getString(R.string.appointment_get_type_phone_seller_before, phone)
            }

        // For planned with daysBetween 0, the "before" text from above is replaced by the "today"
        // text. For inprogress the result is the "today" text either way.
        if ((apt.state == AppointmentState.planned) || apt.state == AppointmentState.inprogress) {
            if (DateUtils2.daysBetween(appointmentDateStart, currentDate) == 0) {
                resultText = ctx.resources.getString(
                    R.string.appointment_get_type_phone_seller_today, phone
                )
            }
        }
        // For planned on a different day, the result is set to the seller "before" text, the same
        // text the first pass gave it.
        if (apt.state == AppointmentState.planned) {
            if (DateUtils2.daysBetween(appointmentDateStart, currentDate) != 0) {
                resultText = ctx.resources.getString(
                    R.string.appointment_get_type_phone_seller_before, phone
                )
            }
        }

        return resultText
    }

    @SuppressLint("StringFormatInvalid")
    fun getSellerStatusTextWithActor(ctx: Context, apt: AppointmentGetResponse): String {
        val phone = AppUtils.formatPhoneNumber(apt.appointmentParty?.phoneContact ?: "")
        val strInputDate = apt.slot?.startDate ?: ""

        var appointmentDate: Date = Date()
        DateUtils2.dateFormatPatterns.any {
            appointmentDate = try {
                SimpleDateFormat(it, Locale.getDefault()).parse(strInputDate) ?: Date()
            } catch (e: Exception) {
                e.message
                return@any false
            }
            true
        }

        val currentDate = Date().time
        val appointmentDateStart = appointmentDate.time
        var resultText = when {
            apt.state == AppointmentState.passed -> {
                ctx.resources.getString(
                    R.string.appointment_get_type_phone_passed, phone
                )
            }
            apt.state == AppointmentState.closed -> {
                ctx.resources.getString(
                    R.string.appointment_get_type_phone_closed, phone
                )
            }
            apt.state == AppointmentState.imminent || apt.state == AppointmentState.inprogress -> {
                ctx.resources.getString(
                    R.string.appointment_get_type_phone_today, phone
                )
            }
            else -> ctx.resources.getString(
                R.string.appointment_get_type_phone_before,
                apt.appointmentType?.context?.actor?.lowercase()?.capitalize(),
                phone
            )
        }

        if ((apt.state == AppointmentState.planned) || apt.state == AppointmentState.inprogress) {
            if (DateUtils2.daysBetween(appointmentDateStart, currentDate) == 0) {
                resultText = ctx.resources.getString(
                    R.string.appointment_get_type_phone_today, phone
                )
            }
        }
        // Planned appointments on another day get the "before" text with the actor. Same-day ones
        // keep the "today" text set just above.
        if (apt.state == AppointmentState.planned) {
            if (DateUtils2.daysBetween(appointmentDateStart, currentDate) != 0) {
                resultText = ctx.resources.getString(
                    R.string.appointment_get_type_phone_before,
                    apt.appointmentType?.context?.actor?.lowercase()?.capitalize(),
                    phone
                )
            }
        }

        return resultText
    }
}
