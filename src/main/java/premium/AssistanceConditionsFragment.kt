/*
 * Static fragment that shows the premium assistance conditions layout and sets the activity title.
 */
package premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.orange.mysosh.R
import ui.binding.ProxyBinder

class AssistanceConditionsFragment : Fragment() {

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?): View =
			(inflater.inflate(R.layout.fragment_assistance_premium_conditions, container, false)
					?: throw NullPointerException("rootView"))
					.run {
						// The inflated root must be a LinearLayout or the cast throws; the view
						// returned is the root that ProxyBinder exposes.
						ProxyBinder(this as LinearLayout).root
					}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		requireActivity().title = getString(R.string.premium_assistance_conditions_title)
	}
}
