/*
 * Radio-button version of the checkable list item. It inflates its own layout, stores the views it
 * finds in the inherited fields, and routes a tap on either the row or the button to a single
 * fireClickEvent call with this item.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton

import com.orange.ob1.R

class Ob1RadioButtonList : Ob1CheckableItemList<RadioButton> {

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initLayout(context: Context) {

        val view = LayoutInflater.from(context).inflate(
            R.layout.ob1_radio_button_list_layout,
            this
        )
        tvTitle = view.findViewById(R.id.ob1_radio_button_list_tv_title)
        tvDescription = view.findViewById(R.id.ob1_radio_button_list_tv_description)
        checkable = view.findViewById(R.id.ob1_radio_button_list_rb)
        vSeparator = view.findViewById(R.id.ob1_radio_button_list_v_separator)
        ivDrawableRight = view.findViewById(R.id.ob1_radio_button_list_tv_image_right)

        // Row taps are forwarded to the radio button, so checking it and firing the event go
        // through one path.
        setInternalOnClickListener { checkable?.performClick() }

        checkable?.setOnClickListener { fireClickEvent(this) }
    }

    override fun setContentDescription() {
        // Nothing
    }
}
