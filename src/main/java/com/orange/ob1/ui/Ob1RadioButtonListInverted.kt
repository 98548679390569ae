/*
 * Radio-button list item that inflates the inverted layout. Beyond the shared attributes, it reads
 * an optional width and height for ivDrawableRight. Clicks follow the same path as in the plain
 * list: the row forwards the tap to the button, and the button's listener fires the event with
 * this item.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton

import com.orange.ob1.R

class Ob1RadioButtonListInverted : Ob1CheckableItemList<RadioButton> {

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun setImageDim(dimWidth: Int, dimHeight: Int){
        // A size of 0, the default when the attribute is absent, leaves the layout's size
        // unchanged. The safe calls also do nothing when the image view or its layout params are
        // null.
        if (dimWidth > 0) {
            ivDrawableRight?.layoutParams?.width = dimWidth
        }
        if (dimHeight > 0) {
            ivDrawableRight?.layoutParams?.height = dimHeight
        }
    }

    override fun setAttributes(attrs: AttributeSet) {
        // The parent's attributes are applied first, and then the image size is read from the same
        // styleable.
        super.setAttributes(attrs)
        val customAttrs = context.obtainStyledAttributes(attrs, R.styleable.Ob1CheckableItemList)

        setImageDim(customAttrs.getDimensionPixelSize(R.styleable.Ob1CheckableItemList_ocl_left_drawable_width, 0),
            customAttrs.getDimensionPixelSize(R.styleable.Ob1CheckableItemList_ocl_left_drawable_height, 0))

        customAttrs.recycle()
    }

    override fun initLayout(context: Context) {

        val view = LayoutInflater.from(context).inflate(
            R.layout.ob1_radio_button_list_inverted_layout,
            this
        )
        tvTitle = view.findViewById(R.id.ob1_radio_button_list_tv_title)
        tvDescription = view.findViewById(R.id.ob1_radio_button_list_tv_description)
        checkable = view.findViewById(R.id.ob1_radio_button_list_rb)
        vSeparator = view.findViewById(R.id.ob1_radio_button_list_v_separator)
        ivDrawableRight = view.findViewById(R.id.ob1_radio_button_list_tv_image_right)

        setInternalOnClickListener { checkable?.performClick() }

        checkable?.setOnClickListener { fireClickEvent(this) }
    }

    override fun setContentDescription() {
        // Nothing
    }

}
