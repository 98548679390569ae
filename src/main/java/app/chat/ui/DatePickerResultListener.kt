/*
 * Turns the date picker's fragment result into a chat message for the fragment's dialog. The
 * picker is dismissed first. When a DatePickerResult is present, the code builds JSON metadata of
 * type datePickerResponse with the start and, for range pickers, the end. It also builds a display
 * text formatted with the current locale. Text and metadata are sent together through the SDK
 * state's sendMessage, with dialogId passed for both id arguments, while a missing result is only
 * logged.
 */
package app.chat.ui

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentResultListener
import app.audio.LocaleInfo
import app.common.Log2
import app.messaging.callbacks.SdkInstanceHolder
import app.util3.DateFormatter
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.evdedex.lpdatepicker.model.DatePickerResult
import com.orange.mysosh.R
import app.errors.ErrorCode
import app.messaging.callbacks.MessageCallback
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Listener for datepicker result.
 *
 * @param fragment the [ConversationFragment] receiving the result.
 */
class DatePickerResultListener(
    val fragment: ConversationFragment
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Null when the bundle has no "date_picker_result" entry, which is handled as a cancel.
        val dateResult = result.getParcelable<DatePickerResult?>("date_picker_result")

        // This runs before the null check, so the picker also closes on cancel.
        fragment.dismissPicker()

        if (dateResult != null) {
            val start = dateResult.start
            val end = dateResult.end
            val params = dateResult.params
            val pickerType = params.type
            // A null dateFormat becomes an empty string, which is passed as is to
            // DateFormatter.formatDate.
            val dateFormat = params.dateFormat.orEmpty()

            Log2.d(
                TAG,
                ("REQUEST_DATE_PICKER - RESULT_OK: StartDate = " + start + " - EndDate = " + end
                        + " - pickerType = " + pickerType + " - dateFormat = " + dateFormat)
            )

            val locale: Locale = LocaleInfo.getInstance().locale
            val jsonObject = JSONObject()

            Log2.d(TAG, "locale = $locale")
            try {
                jsonObject.put("type", "datePickerResponse")
                jsonObject.put("start", start)

                // end is added only for RANGE, so a single pick carries only type and start.
                if (pickerType == DatePickerParams.Type.RANGE) {
                    jsonObject.put("end", end)
                }
            } catch (ex: JSONException) {
                // On a JSON failure a toast is shown, and the send below still goes ahead with
                // whatever fields were already put.
                Toast
                    .makeText(fragment.requireContext(), R.string.lpmessaging_general_error_message, Toast.LENGTH_SHORT)
                    .show()
                Log2.w(TAG, ErrorCode.ERR_0000015E, ex.message, ex)
            }

            Log2.d(TAG, "REQUEST_DATE_PICKER - RESULT_OK: metadata = " + jsonObject.toString())

            // Any type other than SINGLE takes the range form. For example, formatted start "A"
            // and end "B" give "A - B".
            val formattedMessage: String? = if (pickerType == DatePickerParams.Type.SINGLE)
                DateFormatter.formatDate(start, dateFormat, locale)
            else
                String.format(
                    "%1\$s - %2\$s", DateFormatter.formatDate(start, dateFormat, locale),
                    DateFormatter.formatDate(end, dateFormat, locale)
                )

            Log2.d(TAG, "REQUEST_DATE_PICKER - RESULT_OK: formatted message = $formattedMessage")

            // send the datepicker response as a pre formatted message
            SdkInstanceHolder.getInstance().state.sendMessage(
                fragment.dialogId,
                fragment.dialogId,
                formattedMessage,
                MessageCallback(JSONArray().put(jsonObject))
            )
        } else {
            // Only logged; nothing is sent.
            Log2.d(TAG, "REQUEST_DATE_PICKER - RESULT_CANCELED: no date selected")
        }
    }

    companion object {
        private const val TAG: String = "ConversationFragment"
    }
}
