package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.orange.ob1.R

/**
 * Shows a picture loaded from an url with Glide, a title,
 * an optional description and an optional call to action.
 */

open class Ob1PictureCommercialPush : LinearLayout {
    private lateinit var ivPicture: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    private lateinit var btAction: Button

    /**
     * Usable from code or XML; no styled attributes are read.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initLayout()
    }

    private fun initLayout() {
        val layoutInflater = LayoutInflater.from(context)
        // Inflating with this as root attaches the content, so findViewById on this finds the
        // children.
        layoutInflater.inflate(R.layout.ob1_picture_commercial_push_view, this)
        ivPicture = findViewById(R.id.ob1_picture_commercial_push_picture)
        tvTitle = findViewById(R.id.ob1_picture_commercial_push_title)
        tvDescription = findViewById(R.id.ob1_picture_commercial_push_description)
        btAction = findViewById(R.id.ob1_picture_commercial_push_action)
    }

    /**
     * Shows the call to action button with the given label and click listener.
     */
    open fun setAction(actionLabel: String, actionClick: View.OnClickListener) {
        btAction.text = actionLabel
        // The button only becomes visible once an action is set; before that it keeps its layout
        // visibility.
        btAction.visibility = View.VISIBLE
        btAction.setOnClickListener(actionClick)
    }

    /**
     * Use Glide to load the picture corresponding to the given url.
     */
    open fun setPictureFromGlide(url: String) {
        // Glide loads asynchronously, so the picture appears after this returns. The request is
        // tied to this view's context.
        Glide.with(context).load(url).into(ivPicture)
    }

    /**
     * Shows the given title and, if given, the description; hides the description otherwise.
     */
    open fun setTitleAndDescription(title: String, description: String? = null) {
        tvTitle.text = title
        tvTitle.visibility = View.VISIBLE

        // Only null hides the description; an empty string leaves it visible but blank.
        if (description != null) {
            tvDescription.text = description
            tvDescription.visibility = View.VISIBLE
        } else {
            tvDescription.visibility = View.GONE
        }
    }
}
