/*
 * Unlike InvertedRadioSyncListener, the second radio mirrors the new state and the first takes its
 * opposite. For example, isChecked true leaves the first unchecked and the second checked. Every
 * change also hides the message view.
 */
package app.install

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonListInverted

/** RadioButton check listener that keep another RB in sync */
class RadioSyncListener(
    private val firstRadio: Ob1RadioButtonListInverted,
    private val secondRadio: Ob1RadioButtonListInverted,
    private val message: Ob1MessageView
):CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val rb1 = firstRadio.checkable as RadioButton?
        rb1?.isChecked = !isChecked
        val rb2 = secondRadio.checkable as RadioButton?
        rb2?.isChecked = isChecked
        message.visibility = View.GONE
    }
}
