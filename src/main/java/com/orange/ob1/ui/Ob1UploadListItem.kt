/*
 * A row view for one attached file, with a delete icon, an underlined file name and a size label.
 * Ob1UploadForm fills these through the getters and sets their click handlers.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1UploadListItem : ConstraintLayout {
    private lateinit var ivDelete : ImageView
    private lateinit var tvFilename : TextView
    private lateinit var tvSize : TextView

    constructor(context: Context) : super(context){
        initLayout(context)
    }

    /**
     * LayoutInflater uses this two-argument constructor when the row is inflated from XML, so only
     * that path applies the themed background, minimum height and horizontal padding; the
     * one-argument constructor only inflates the layout.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout(context)
        setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_upload_item_background_color))
        // Both are set because View's minimumHeight and ConstraintLayout's minHeight are separate
        // limits.
        minimumHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        minHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        setPadding(resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0)
    }

    private fun initLayout(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.ob1_upload_list_item_layout, this, true)
        ivDelete = view.findViewById(R.id.ob1_upload_list_item_iv_delete)
        tvFilename = view.findViewById(R.id.ob1_upload_list_item_tv_filename)
        tvSize = view.findViewById(R.id.ob1_upload_list_item_tv_size)
        isFocusable = true

        // ORing the flag keeps the existing paint flags and adds underlining.
        tvFilename.paintFlags = tvFilename.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    fun getIvDelete(): ImageView {
        return ivDelete
    }

    fun getTvFilename(): TextView {
        return tvFilename
    }

    fun getTvSize(): TextView {
        return tvSize
    }

}
