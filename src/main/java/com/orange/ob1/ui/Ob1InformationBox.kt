/*
 * Inflates an information box layout, binds its icon, title, description and chevron views, and
 * fills them from XML attributes through setInfo. setInfo hides the title and description first
 * and reveals only those that are given. A null or zero icon leaves the current image as it is.
 * The icon can instead be set from a drawable resource, or loaded from a URL string with Glide.
 */
package com.orange.ob1.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.orange.ob1.R

import androidx.core.content.ContextCompat

open class Ob1InformationBox constructor(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {

    /**
     * Assigned in initLayout during init, so these are ready before any public setter can be
     * called.
     */
    private lateinit var ibMainContainer: View
    private lateinit var ibIcon: ImageView
    private lateinit var ibTitle: TextView
    private lateinit var ibDesc: TextView
    private lateinit var ibChevron: ImageView

    init {
        val a = context.obtainStyledAttributes(attributeSet, R.styleable.Ob1InformationBox)
        // The TypedArray is still open here and is recycled only after initLayout has read it.
        initLayout(context, a)
        a.recycle()
    }

    private fun initLayout(context: Context, a: TypedArray) {
        LayoutInflater.from(context).inflate(R.layout.ob1_information_box, this)
        ibMainContainer = findViewById(R.id.ob1_information_box_main_container)
        ibIcon = findViewById(R.id.ob1_information_box_icon)
        ibTitle = findViewById(R.id.ob1_information_box_title)
        ibDesc = findViewById(R.id.ob1_information_box_desc)
        ibChevron = findViewById(R.id.ob1_information_box_chevron)
        // A missing icon attribute yields 0, which setInfo skips, and the chevron takes its
        // default of visible.
        setInfo(a.getResourceId(R.styleable.Ob1InformationBox_oibo_icon, 0),
                a.getString(R.styleable.Ob1InformationBox_oibo_title),
                a.getString(R.styleable.Ob1InformationBox_oibo_desc))
    }

    @SuppressLint("ResourceType")
    open fun setInfo(@DrawableRes icon: Int? = null, title: String? = null, desc: String? = null, chevron: Boolean = true) {
        // Reset first, so a repeated call clears a title or description from an earlier call. An
        // empty, non-null string still shows the view.
        ibTitle.visibility = GONE
        ibDesc.visibility = GONE
        if (title != null) {
            ibTitle.visibility = VISIBLE
            ibTitle.text = title
        }
        if (desc != null) {
            ibDesc.visibility = VISIBLE
            ibDesc.text = desc
        }
        if (icon != null && icon != 0) {
            setIcon(icon)
        }
        if (chevron)
            ibChevron.visibility = VISIBLE
        else
            ibChevron.visibility = GONE
    }

    open fun setCustomBackgroundColor(@ColorInt color: Int) {
        ibMainContainer.setBackgroundColor(color)
    }

    @SuppressLint("ResourceType")
    open fun setIcon(@DrawableRes icon: Int) {
        ibIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }

    @SuppressLint("ResourceType")
    open fun setIcon(link: String) {
        Glide
                .with(context)
                .load(link)
                .into(ibIcon)
    }
}
