/*
 * Compound view that inflates evsaza_view_advise_item into itself and fills an id line and an
 * optional title line from two styled XML attributes.
 */
package com.orange.care.equipment.ui.evsaza.item

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.equipment.ResourceIds
import app.util5.hide
import app.util5.show
import com.orange.mysosh.R

internal class EvsaZaAdviseItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    var tvId: TextView?
    var tvTitle: TextView?

    init {
        inflate(context, R.layout.evsaza_view_advise_item, this)

        tvId = findViewById(R.id.wat_item_advise_tv_id)
        tvTitle = findViewById(R.id.wat_item_advise_tv_title)

        // Index 0 of ResourceIds.twoIds supplies the id text and index 1 the title; an attribute
        // that is not set reads as null.
        val ta = context.obtainStyledAttributes(attrs, ResourceIds.twoIds)
        val id = ta.getString(0)
        val title = ta.getString(1)

        tvId?.text = id
        // A null or empty title hides the title view; any other title shows it with that text.
        if (title.isNullOrEmpty()) {
            tvTitle?.hide()
        } else {
            tvTitle?.show()
            tvTitle?.text = title
        }

        // The TypedArray is recycled only after both values have been read.
        ta.recycle()
    }
}
