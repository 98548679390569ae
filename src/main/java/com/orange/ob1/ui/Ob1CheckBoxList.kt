/*
 * Inflates a checkbox row into the Ob1CheckableItemList base and wires a tap anywhere on the row
 * through to the checkbox. Every checkbox click fires the base click event and then rebuilds the
 * row's content description from the title, the description and the checked state.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import com.orange.ob1.R

/**
 * Custom view to display and customize information as Check Box.
 * It can display a title, a description, a check box and a separator into a component.
 *
 */
class Ob1CheckBoxList : Ob1CheckableItemList<CheckBox> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ob1_check_box_list_layout, this)

        this.tvTitle = this.findViewById(R.id.ob1_check_box_list_tv_title)
        this.tvDescription = this.findViewById(R.id.ob1_check_box_list_tv_description)
        this.checkable = this.findViewById(R.id.ob1_check_box_list_rb)
        this.vSeparator = this.findViewById(R.id.ob1_check_box_list_v_separator)
        // The row forwards its clicks to the checkbox, so row taps and checkbox taps follow the
        // same path.
        this.setInternalOnClickListener { checkable?.performClick() }
        this.checkable?.setOnClickListener {
            this.fireClickEvent(this)
            this.setContentDescription()
        }
    }

    override fun setContentDescription() {
        val checkedLabel: String =
            if (this.checkable?.isChecked ?: false) {
                context.getString(R.string.chips_enabled_content_description)
            } else {
                context.getString(R.string.chips_disabled_content_description)
            }
        this.contentDescription =
            listOf(this.tvTitle?.text.toString(), this.tvDescription?.text.toString(), checkedLabel).joinToString(", ")

        // The checkbox stops taking focus and clicks of its own, so the row with its combined
        // description becomes the element that is focused and tapped.
        this.checkable?.isFocusable = false
        this.checkable?.isClickable = false

    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The description is rebuilt on every enabled change so it matches the row's current
        // state.
        this.setContentDescription()
    }
}
