/*
 * A list row with a title, a description, a separator and an Ob1Switch. initLayout inflates the
 * row and wires its clicks so that both the row and the switch report through fireClickEvent. The
 * XML constructor picks the switch labels, and setEnabled and showLoading restyle the row or swap
 * the switch for a progress bar.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1SwitchList : Ob1CheckableItemList<Ob1Switch> {

	constructor(context: Context) : super(context)

	override fun initLayout(context: Context) {
		LayoutInflater.from(context).inflate(R.layout.ob1_switch_list_layout, this)
		tvTitle = findViewById(R.id.ob1_switch_list_tv_title)
		tvDescription = findViewById(R.id.ob1_switch_list_tv_description)
		checkable = findViewById(R.id.ob1_switch_list_sw)
		vSeparator = findViewById(R.id.ob1_switch_list_v_separator)
		// A tap anywhere on the row is forwarded to the switch's own click handling, which then
		// reports the click through fireClickEvent.
		setInternalOnClickListener { checkable?.performClick() }
		checkable?.setOnClickListener { fireClickEvent(this) }
	}

	override fun setEnabled(enabled: Boolean) {

		super.setEnabled(enabled)

		rootLayout?.isEnabled = enabled

		// The !! requires initLayout to have found both text views. When disabled, both texts use
		// the disabled text colour from the theme.
		tvTitle!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, if (enabled) R.attr.private_ob1_color_text else R.attr.private_ob1_disabled_text_color))
		tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, if (enabled) R.attr.private_ob1_color_description_text else R.attr.private_ob1_disabled_text_color))
		checkable?.isEnabled = enabled
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1SwitchList)
		val obSwitchOpen = findViewById<Ob1Switch>(R.id.ob1_switch_list_sw)

		// When osl_textOnSwitch is true, the switch shows the yes and no strings. Otherwise both
		// labels are cleared, which is also what happens when the attribute is absent.
		if (typedArray.getBoolean(R.styleable.Ob1SwitchList_osl_textOnSwitch, false)) {
			obSwitchOpen.setLabelOn(resources.getString(R.string.ob1_yes))
			obSwitchOpen.setLabelOff(resources.getString(R.string.ob1_no))
		} else {
			obSwitchOpen.setLabelOn("")
			obSwitchOpen.setLabelOff("")
		}

		typedArray.recycle()
	}

	override fun setContentDescription() {
		// nothing to do
	}

	/** State 0 is whether the row can be used, state 1 whether its switch is on. */
	fun setState(state: Int, value: Boolean) {
		// Any other state number is ignored; for example, setState(1, true) turns the switch on,
		// while setState(2, true) does nothing.
		when (state) {
			0 -> isEnabled = value
			1 -> checked = value
		}
	}

	fun showLoading(show: Boolean) {
		// While loading, the switch is removed from the layout and the progress bar takes its
		// place; passing false restores the switch.
		checkable?.visibility = if (show) View.GONE else View.VISIBLE
		findViewById<ProgressBar>(R.id.ob1_switch_list_pb_loading).visibility = if (show) View.VISIBLE else View.GONE
	}

}
