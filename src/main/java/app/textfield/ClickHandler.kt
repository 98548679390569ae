/*
 * Acts as one callback object whose behaviour depends on kind. For kind 1 it handles the result of
 * deleting a scheduling day: on success it reopens the days screen, and on failure it shows an
 * error snackbar. For any other kind it copies a fragment's comment onto the draft appointment and
 * closes the activity. Both branches return Unit to fit the Function1<Any?, Any> signature.
 */
package app.textfield

import android.content.Intent
import android.view.View
import app.account.AppointmentModule
import brasarix.CommentFragment
import app.config4.ProviderRegistry
import app.DeeplinkIntentFactory
import app.appointment.model.ApiResult2
import app.zenlania.scheduling.ZenlaniaSchedulingDaysFragment
import session.AppSession
import session.getContractsViewModel
import app.scheduling.ScheduleUtils
import com.orange.mysosh.R

/**
 * kind picks the callback: 1 handles a delete-day result, anything else
 * saves a comment. target and value must have that kind's types or the casts throw.
 */
class ClickHandler(private val target: Any?, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (kind) {
            1 -> {
                val fragment = target as ZenlaniaSchedulingDaysFragment
                val result = value as ApiResult2<*>

                // Success and Failure both restore the delete button and hide the progress bar,
                // while any other ApiResult2 case changes nothing.
                when (result) {
                    is ApiResult2.Success -> {
                        fragment.deleteButtonLayout?.visibility = View.VISIBLE
                        fragment.deleteProgressBar?.visibility = View.INVISIBLE
                        val navProvider = ProviderRegistry.getNavigationProvider()
                        val contextFragment = fragment.context
                        val appSession = AppSession.getContractsViewModel()
                        // The navigation provider must be a DeeplinkIntentFactory or the cast
                        // throws; the intent targets the scheduling days screen for the currently
                        // selected contract.
                        val intentDeleteDay = (navProvider as DeeplinkIntentFactory).zenlaniaSchedulingDays(contextFragment, appSession.selectedCid)
                        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                        // instance of the target from the task, so the days screen does not stack
                        // a second copy.
                        intentDeleteDay.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        fragment.context?.startActivity(intentDeleteDay)
                    }
                    is ApiResult2.Failure -> {
                        fragment.deleteButtonLayout?.visibility = View.VISIBLE
                        fragment.deleteProgressBar?.visibility = View.INVISIBLE
                        val activity = fragment.activity
                        // The snackbar is anchored to the activity's bottom navigation, so it is
                        // shown only while the fragment has an activity; requireView still throws
                        // if the fragment has no view.
                        if (activity != null) {
                            ScheduleUtils.showErrorSnackbar(fragment.requireView(), activity.findViewById(R.id.bottom_navigation), R.string.zenlania_scheduling_delete_day_error_network, 24)
                        }
                    }
                    else -> {}
                }
                return Unit
            }
            else -> {
                val fragment = target as CommentFragment
                // The cast checks only that the callback came with a View. The view itself is not
                // used.
                value as View

                // A new list replaces any earlier notes, so the draft ends with exactly this one
                // comment. When commentText is null, the existing notes stay untouched.
                fragment.commentText?.let { text ->
                    AppointmentModule.getManager().draftAppointment.customerNotes = java.util.ArrayList()
                    AppointmentModule.getManager().draftAppointment.customerNotes?.add(text)
                }
                // The activity finishes whether or not a comment was saved.
                fragment.requireActivity().finish()
                return Unit
            }
        }
    }
}
