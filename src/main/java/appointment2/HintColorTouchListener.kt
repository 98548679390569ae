/*
 * Touch listener that tints the section label's hint. Pressing sets the theme's body selector
 * color, and lifting or cancelling restores focus_gray_transparent. Only ACTION_UP calls
 * performClick, so a cancelled touch never clicks. It returns true for every event, which consumes
 * the gesture so the view's own touch handling does not run.
 */
package appointment2

import android.view.MotionEvent
import android.view.View
import app.util5.AppUtils
import com.orange.mysosh.R

internal class HintColorTouchListener(val owner: ContactDetailsFragment) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> owner.viewBinding.sectionLabel.setHintTextColor(
                AppUtils.getThemeColor(owner.requireContext(), R.attr.common_color_body_selector_oem)
            )

            MotionEvent.ACTION_CANCEL -> owner.viewBinding.sectionLabel.setHintTextColor(owner.resources.getColor(R.color.focus_gray_transparent))

            MotionEvent.ACTION_UP -> {
                owner.viewBinding.sectionLabel.setHintTextColor(owner.resources.getColor(R.color.focus_gray_transparent))
                v.performClick()
            }
        }
        return true
    }
}
