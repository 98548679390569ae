/*
 * Shows one text input, prefilled with the host activity's productCode, under a helper line that
 * counts the characters left out of 255. The binding is inflated in onCreateView but only set as
 * the content in onViewCreated, after which the progress container switches to showing content. It
 * also hides the host activity's step bar, attaches InputTextWatcher to the input, and binds the
 * validate and cancel buttons to handlers that receive this fragment.
 */
package appointment2

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.appointment.ui.AcknowledgeClickHandler
import app.util5.ClickBinder
import com.orange.care.account.ui.appointment.newappointment.NewAppointmentMainActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import syvazo.CancelLambda
import ui.binding.FormFieldBinding

internal class BrasaRixFragment : IcsProgressFragment() {
	lateinit var viewBinding: FormFieldBinding
	private lateinit var activity: NewAppointmentMainActivity

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		viewBinding = FormFieldBinding.inflate(inflater, container, false)
		// The cast throws if the fragment is hosted by any other activity, and the field must be
		// set here because onViewCreated reads it.
		activity = requireActivity() as NewAppointmentMainActivity
		// Returns the superclass's view, not viewBinding.root; the binding is placed inside it
		// later through setContentView.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setContentView(viewBinding.root)
		viewBinding.inputLayout.visibility = View.VISIBLE
		activity.binding.stepBar.visibility = View.GONE
		viewBinding.editText.setText(activity.productCode)
		// Runs once for the prefilled value so the helper text is correct before any typing.
		updateCharacterCounter(activity.productCode)
		viewBinding.editText.addTextChangedListener(InputTextWatcher(this));
		viewBinding.inputLayout.setHelperTextTextAppearance(R.style.textstyle_oBodyBig);
		ClickBinder.bind(viewBinding.row.validateButton, AcknowledgeClickHandler(this, 1))
		ClickBinder.bind(viewBinding.row.cancelButton, CancelLambda(2, this))
		setContentShown(true, true)
	}

	fun updateCharacterCounter(value: String?) {
		// For example, "abc" shows the counter with 252, a 255-character value shows the
		// max-reached message, and null or empty shows the counter with 255.
		viewBinding.inputLayout.helperText = if (!TextUtils.isEmpty(value)) {
			// isEmpty has already ruled out null, so the non-null assertion cannot throw here.
			if (value!!.length == 255) {
				getString(R.string.appointment_second_step_max_characters_reached)
			} else {
				getString(R.string.appointment_second_step_counter, 255 - value.length)
			}
		} else {
			getString(R.string.appointment_second_step_counter, 255)
		}
	}
}
