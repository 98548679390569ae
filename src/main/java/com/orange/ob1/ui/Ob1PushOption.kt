/*
 * Builds a clickable row that inflates a layout chosen by the theme and then fills its image,
 * title and description from XML attributes. Both constructors run initLayout first, so the
 * lateinit views exist before any setter touches them. The attribute constructor then applies the
 * image only when that attribute is present, and each text only when it is non-empty. An absent or
 * empty title or description therefore keeps whatever text the inflated layout already shows.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 *
 * A clickable element showing an image, a title and a description
 *
 */
class Ob1PushOption : ConstraintLayout {

    lateinit var ivPush: ImageView
        private set

    lateinit var tvDescription: TextView
        private set

    lateinit var tvTitle: TextView
        private set

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val customAttrs = context.obtainStyledAttributes(attrs, R.styleable.Ob1PushOption)

        initLayout(context)
        val titleText = customAttrs.getString(R.styleable.Ob1PushOption_opo_title)
        val descText = customAttrs.getString(R.styleable.Ob1PushOption_opo_description)
        // Without this check the image view keeps the drawable from the layout instead of being
        // cleared.
        if (customAttrs.hasValue(R.styleable.Ob1PushOption_opo_image)) {
            val img = customAttrs.getDrawable(R.styleable.Ob1PushOption_opo_image)
            ivPush.setImageDrawable(img)
        }

        if (!TextUtils.isEmpty(titleText)) {
            setTitle(titleText)
        }

        if (!TextUtils.isEmpty(descText)) {
            setDescription(descText)
        }

        customAttrs.recycle()
    }

    private fun initLayout(context: Context) {

        // The layout id comes from the theme attribute ob1_push_option_layout, so a theme can swap
        // the layout. With attachToRoot true, inflate returns this instance, so the lookups search
        // the inflated children and isClickable is set on this element.
        val view = LayoutInflater.from(context).inflate(
            Ob1CoreUIUtils.getRessourceValue(
                context,
                R.attr.ob1_push_option_layout
            ), this, true
        )

        tvTitle = view.findViewById(R.id.push_option_tv_title)
        tvDescription = view.findViewById(R.id.push_option_tv_description)
        ivPush = view.findViewById(R.id.push_option_iv_img)
        view.isClickable = true
    }

    /**
     * updateView the description displayed in this element
     *
     * @param title description of the element
     */
    fun setDescription(title: String? = null) {
        // Calling this with no argument passes null, which clears the text.
        tvDescription.text = title
    }

    /**
     * updateView the title displayed in this element
     *
     * @param title title of the element
     */
    fun setTitle(title: String? = null) {
        tvTitle.text = title
    }
}
