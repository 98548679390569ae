/*
 * Shows the welcome step of the SIM unlock flow. The layout and title are set once the activity
 * exists, and each onResume rebuilds the views: the step 1 text is parsed from HTML and partly
 * recoloured with the theme accent, both steps get their themed icons, and the button opens the
 * form through UsageCodeClickListener with the usage code taken from the fragment arguments. A
 * step is tracked before the content is shown.
 */
package app.equipment.simunlock

import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.TextView
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import androidx.core.content.ContextCompat
import app.config4.UrlResolver
import session.AppSession
import session.getContractsViewModel
import app.util5.AppUtils
import app.util5.bind

class SimUnlockWelcomeFragment : IcsProgressFragment() {
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setContentView(R.layout.sim_unlock_welcome_fragment)
    activity?.setTitle(R.string.sim_unlock1_welcome_title)
  }

  override fun onResume() {
    super.onResume()
    val htmlContent = Html.fromHtml(getString(R.string.sim_unlock_welcome_step_1_content2), 0)
    val text = SpannableString(htmlContent)

    val accentColor = AppUtils.getThemeColor(requireContext(), R.attr.colorAccent)
    // Characters 24 to 28 of the parsed text (the end index is exclusive) get the accent colour;
    // setSpan throws if the parsed string has fewer than 29 characters, so a change to that string
    // must keep the range inside it.
    text.setSpan(ForegroundColorSpan(accentColor), 24, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    val step1titleView = requireView().findViewById<TextView>(R.id.sim_unlock_step_1_title_tv)
    val step1textView = requireView().findViewById<TextView>(R.id.sim_unlock_step_1_content2_tv)

    step1textView.text = text

    // setCompoundDrawables draws nothing unless the drawable has bounds, so each icon is given its
    // intrinsic size first.
    var drawable = ContextCompat.getDrawable(requireContext(), AppUtils.getThemeResourceId(requireActivity(), R.attr.icon_process_step1))!!
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    step1titleView.setCompoundDrawables(drawable, null, null, null)

    drawable = ContextCompat.getDrawable(requireContext(), AppUtils.getThemeResourceId(requireActivity(), R.attr.icon_process_step2))!!
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val step2TextView = requireView().findViewById<TextView>(R.id.sim_unlock_step_2_content_tv)
    step2TextView.setCompoundDrawables(drawable, null, null, null)

    // set click listener
    val button = requireView().findViewById<Button>(R.id.sim_unlock_bt)
    // Null when the argument is absent; it is only dereferenced once the button is clicked.
    val usageCode = arguments?.getString("extraUsageCode")
    button.bind(UsageCodeClickListener(this, usageCode))

    // Track
    AnalyticsTracker.trackStep(312, "acte_etape_0", "desimlockage_loggue",
      "equipement", null, AppSession.getContractsViewModel().selectedCid,
      if (UrlResolver.useSoshTheme) "<ALT_TRACKING_ID>" else "<OEM_TRACKING_ID>", null)
    setContentShown(true, false)
  }
}
