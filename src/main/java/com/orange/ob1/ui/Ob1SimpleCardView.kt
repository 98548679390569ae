/*
 * A card with an image and an optional link label. Construction inflates the card layout and
 * passes the oscv_link attribute to setInfo. setIconFromGlide loads a URL into the image.
 */
package com.orange.ob1.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.orange.ob1.R

open class Ob1SimpleCardView(context: Context, attributesSet: AttributeSet? = null) : LinearLayout(context, attributesSet) {

    private lateinit var ivImage: ImageView
    private lateinit var olbLink: TextView

    init {
        val typedArray = context.obtainStyledAttributes(attributesSet, R.styleable.Ob1SimpleCardView)
        // The typed array is read inside initLayout and recycled only after it returns.
        initLayout(context, typedArray)
        typedArray.recycle()
    }

    private fun initLayout(context: Context, a: TypedArray) {
        LayoutInflater.from(context).inflate(R.layout.ob1_card_view_simple, this)
        ivImage = findViewById(R.id.ob1_card_view_simple_image)
        olbLink = findViewById(R.id.ob1_card_view_simple_link)
        // setInfo is open and called during construction, so a subclass override runs before that
        // subclass's own initialisers.
        setInfo(a.getString(R.styleable.Ob1SimpleCardView_oscv_link))
    }

    open fun setIconFromGlide(url: String) {
        Glide.with(context).load(url).into(ivImage)
    }

    open fun setInfo(button: String?) {
        // The link starts hidden and is shown only for a non-null label, so null hides any earlier
        // label.
        olbLink.visibility = GONE
        button?.let {
            olbLink.visibility = VISIBLE
            olbLink.text = it
        }
    }
}
