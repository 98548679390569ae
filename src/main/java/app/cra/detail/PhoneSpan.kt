/*
 * Clickable span that hands a phone number to the dialer. Its text is drawn bold, coloured by
 * whether the fragment's phone row content view is pressed.
 */
package app.cra.detail

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.util5.AppUtils
import com.orange.mysosh.R

class PhoneSpan(val phoneNumber: String, val fragment: CraDetailFragment) :
    ClickableSpan() {
    override fun onClick(view: View) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        val callIntent = Intent(Intent.ACTION_DIAL)
        // The number goes into a tel: URI exactly as given, with no formatting or check here.
        callIntent.data = Uri.parse("tel:$phoneNumber")
        fragment.startActivity(callIntent)
        view.invalidate()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The pressed state comes from the phone row text view, so the colour only follows touches
        // on that view.
        ds.color = if (fragment.viewBinding.phoneRow.tvContent.isPressed) {
            AppUtils.getThemeColor(fragment.requireContext(), R.attr.ob1_color_main1)
        } else {
            AppUtils.getThemeColor(fragment.requireContext(), R.attr.private_ob1_color_text)
        }
        ds.typeface = Typeface.DEFAULT_BOLD
        fragment.viewBinding.phoneRow.tvContent.invalidate()
    }

}
