/*
 * Opens appointment UI from a conversation: loadAppointments turns JSON into a scheduler, or into
 * an error toast, and showDatePicker adds a date picker as a child fragment of the conversation
 * fragment. Both methods reach the UI only through owner. Toasts and fragment transactions need
 * the main thread.
 */
package app.messages.list

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.appointment2.AppointmentInfoParser
import app.audio.DialogHelper
import app.common.Log2
import app.conversation2.ChatMessage2
import app.datepicker.DatePickerFragment
import app.mainthread.MainThreadTask
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.orange.mysosh.R
import app.errors.ErrorCode
import org.json.JSONException
import org.json.JSONObject

class AppointmentHandler(
    @JvmField val owner: MessagesAsListAdapter,
    val reloadOnFail: Boolean,
    val params: ChatMessage2,
    val withTitle: Boolean,
    val dismissOnError: Boolean,
) : MainThreadTask() {

   /**
    * Picks one of three outcomes from the parsed slots. A non-empty list opens the scheduler, an
    * empty list shows the no-slots toast, and a null info or null slot list shows the general
    * error toast. Each failure is also logged.
    */
   @Throws(JSONException::class)
   fun loadAppointments(jsonData: JSONObject) {
         val holder = owner.recyclerStateHolder
         val context = holder.contextRef.get()
         // Without a context nothing can be parsed or shown, so the method only logs and returns.
         if (context == null) {
            Log2.logError("LPAppointmentSchedulerHandler", ErrorCode.ERR_00000155, "Context is not initialized")
            return
         }

         try {
            val appointmentInfo = AppointmentInfoParser.parseAppointmentInfo(context, jsonData)
            val slots = appointmentInfo?.slots
            if (slots?.isNotEmpty() == true) {
               val callback = holder.conversationViewCallback
               // The callback is cast to ConversationFragment. If it is another type, the
               // ClassCastException lands in the catch below and the user sees the general error
               // toast.
               if (callback != null) {
                  (callback as ConversationFragment).showAppointmentScheduler(appointmentInfo)
               } else {
                  Log2.logError("LPAppointmentSchedulerHandler", ErrorCode.ERR_00000155, "Failed to load AppointmentScheduler. conversationViewCallback is null")
               }
            } else if (slots?.isEmpty() == true) {
               // The duration 0 is Toast.LENGTH_SHORT, as in the other branches.
               Toast.makeText(context, R.string.lpmessaging_appointment_no_slots_error_message, 0).show()
               Log2.logError("LPAppointmentSchedulerHandler", ErrorCode.ERR_00000155, "Failed to load AppointmentScheduler. No appointments available")
            } else {
               Toast.makeText(context, R.string.lpmessaging_general_error_message, Toast.LENGTH_SHORT).show()
               Log2.logError("LPAppointmentSchedulerHandler", ErrorCode.ERR_00000155, "Failed to load AppointmentScheduler. LPAppointmentInfo is null")
            }
         } catch (e: Exception) {
            Toast.makeText(context, R.string.lpmessaging_general_error_message, Toast.LENGTH_SHORT).show()
            Log2.logError("LPAppointmentSchedulerHandler", ErrorCode.ERR_00000155, "Failed to initialize AppointmentScheduler. $e")
         }

   }

   /**
    * Shows at most one picker. If a picker is already added under the DatePickerFragment tag, the
    * call does nothing. Otherwise any stale one goes to removeChildFragment before a new picker
    * gets the params as its arguments.
    */
   fun showDatePicker(datePickerParams: DatePickerParams) {
         val conversationFragment = owner.fragmentCallback as ConversationFragment
         val existing: Fragment? =
            conversationFragment.childFragmentManager.findFragmentByTag("DatePickerFragment") as DatePickerFragment?
         // Do not open a second picker while one is already shown
         if (existing != null && existing.isAdded()) {
            return
         }

         conversationFragment.removeChildFragment(existing)

         val args = Bundle()
         args.putParcelable("info.date_picker", datePickerParams)
         val fragment: Fragment = DatePickerFragment()
         fragment.setArguments(args)

         val childManager: FragmentManager = conversationFragment.childFragmentManager
         val transaction = childManager.beginTransaction()
         // Set before add, so the add uses the first slide pair and popping the back stack uses
         // the second.
         transaction.setCustomAnimations(
            R.anim.lpmessaging_ui_slide_in,
            R.anim.lpmessaging_ui_slide_out,
            R.anim.lpmessaging_ui_slide_in,
            R.anim.lpmessaging_ui_slide_out
         )
         transaction.add(R.id.lpui_fragment_child_container, fragment, "DatePickerFragment")
         transaction.addToBackStack("DatePickerFragment")
         conversationFragment.setInputVisible(false)
         // commit only schedules the transaction, so the fragment may not be attached yet when the
         // host is notified below.
         transaction.commit()
         val callback = conversationFragment.childScreenHost
         if (callback != null) {
            callback.onChildScreenShown(true, fragment)
         }

         DialogHelper.hideKeyboard(conversationFragment.requireActivity())
   }
}
