/*
 * Lets the user edit a free-text note, capped at 255 characters, on the draft appointment from
 * AppointmentModule's manager. onResume builds the form once, then fills the field from the
 * draft's first customer note, or from commentText when that note is null or empty. If there is no
 * draft, it switches to a generic error layout instead. CommentTextWatcher keeps commentText, the
 * counter hint and the validate button in step with typing. commentText is written in
 * onSaveInstanceState and read back in onCreateView, and FinishActivityAction closes the host
 * activity on cancel.
 */
package brasarix

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import app.account.AppointmentModule
import app.jobs.JobTagFormatter
import app.textfield.ClickHandler
import app.util5.ClickBinder
import com.google.android.material.textfield.TextInputLayout
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.utils.Ob1CoreUIUtils

class CommentFragment : IcsProgressFragment() {

    var commentContainer: LinearLayout? = null
    var commentInput: AppCompatEditText? = null
    var commentLayout: TextInputLayout? = null
    var validateButton: Button? = null
    var cancelButton: Button? = null

    var commentText: String? = null

    /**
     * Restores the typed text before the view is built, so the next onResume can refill the field
     * when the draft carries no note.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        savedInstanceState?.let {
            commentText = it.getString(COMMENT_DATA)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        val appointment = AppointmentModule.getManager().draftAppointment
        // Views are built when the form is not shown. A null container means first resume or a
        // previous error layout, and later resumes only refresh the content.
        if (commentContainer == null) {
            setContentView(R.layout.appointment_edit_comment_fragment)
            val view = contentView
            commentContainer = view.findViewById(R.id.appointment_edit_comment_fragment_ll_main)
            commentInput = view.findViewById(R.id.appointment_edit_comment_fragment_et_comment)
            commentLayout = view.findViewById(R.id.appointment_edit_comment_fragment_til_comment)
            validateButton = view.findViewById(R.id.bt_validate)
            cancelButton = view.findViewById(R.id.bt_cancel)
            commentLayout?.setHintTextColor(
                ColorStateList.valueOf(
                    Ob1CoreUIUtils.getRessourceColor(
                        requireContext(),
                        R.attr.private_ob1_color_description_text
                    )
                )
            )
            // Caps typing at 255 characters, the same limit used by the counter suffix and by the
            // watcher's check on the validate button.
            commentInput?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(255)))

            // The watcher is attached before the setText calls below, so each fill also runs
            // afterTextChanged, which updates commentText and the hint.
            commentInput?.addTextChangedListener(CommentTextWatcher(this))

            cancelButton?.setText(R.string.ob1_button_cancel)

            cancelButton?.let {
                ClickBinder.bindClick(it, FinishActivityAction(this))
            }

            validateButton?.let {
                ClickBinder.bindClick(it, View.OnClickListener(ClickHandler(this, 2)::invoke))
            }

            activity?.setTitle(R.string.apointment_edit_comment_title)
        }
        if (appointment != null) {
            setContentShown(true, true)
            val comment = appointment.customerNotes?.firstOrNull()
            // A draft note takes priority over commentText; for example, a draft note "Gate code"
            // replaces any restored text, and the counter gets length 9.
            if (comment.isNullOrEmpty()) {
                commentLayout!!.hint =
                    getString(R.string.appointment_edit_comment_hint_param, formatCommentCounter(commentText))
                commentInput!!.setText(commentText)
            } else {
                commentInput!!.setText(appointment.customerNotes?.firstOrNull())
                commentLayout!!.hint = getString(
                    R.string.appointment_edit_comment_hint_param,
                    formatCommentCounter(appointment.customerNotes?.firstOrNull())
                )
            }
            commentInput?.setShowSoftInputOnFocus(true)
            commentInput?.requestFocus()
        } else {
            // The error layout replaces the form, so commentContainer is reset to null to force
            // the next resume to rebuild the form from scratch.
            setContentView(R.layout.fragment_generic_error)
            commentContainer = null
            val layout = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
            layout.setTitleOrGenericMessage(null)
            layout.setDescriptionOrGenericMessage(null)
            setContentShown(true, true)
        }
    }

    /**
     * Stores the latest text the watcher copied, which onCreateView reads back after the fragment
     * is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(COMMENT_DATA, commentText)
    }

    companion object {

        private const val COMMENT_DATA = "CommentData"

        @JvmStatic
        fun formatCommentCounter(input: String?): String {
            val length = input?.length ?: 0
            return JobTagFormatter.joinIntAndString(length, "/255")
        }
    }
}
