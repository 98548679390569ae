/*
 * Wraps an AutoCompleteTextView as a form element. The layout from initLayout supplies the field.
 * init makes the field focusable, applies the valid design and initial text, then attaches the
 * text watcher. setItems supplies the suggestions, shown in a drop-down pulled up by a fixed
 * height.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.orange.ob1.R

class Ob1DropdownEditable(private val mContext : Context, pAttrs: AttributeSet) : Ob1FormElement(mContext, pAttrs) {

    val autoCompleteTextView : AutoCompleteTextView = findViewById(R.id.ob1_dropdown_layout_text_input_layout_autocomplete)

    init{
        autoCompleteTextView.isFocusable = true
        autoCompleteTextView.isFocusableInTouchMode = true
        setValidDesign()
        // Runs before the watcher is attached below, so the initial text does not reach
        // textWatcher.
        setText(textAttribute)
        autoCompleteTextView.addTextChangedListener(textWatcher)
        setScrollOffsets()
    }

    fun getText(): Editable? {
        return autoCompleteTextView.text
    }

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ob1_dropdown_editable_layout, this, true)
    }

    fun setItems(items : Array<String>) {
        val arrayAdapter =  ArrayAdapter(mContext,R.layout.ob1_dropdown_item_layout, R.id.ob1_dropdown_item_layout_tv_item,items)
        // Suggestions appear after a single typed character.
        autoCompleteTextView.threshold = 1
        autoCompleteTextView.setAdapter(arrayAdapter)
    }

    private fun setScrollOffsets() {
        val defaultSeparatorheight = context.resources.getDimension(R.dimen.autocomplete_textview_height)
        val displayMetrics = context.resources.displayMetrics
        // Already in pixels and truncated, e.g. 132.0 gives 132.
        val separatorheight_px = defaultSeparatorheight.toInt()

        // A negative offset raises the drop-down by the field's height, e.g. 132 px gives -132.
        autoCompleteTextView.dropDownVerticalOffset = -separatorheight_px
    }

    override fun setText(text: CharSequence?) {
        // Passing false sets the text without filtering, so no suggestion list opens.
        autoCompleteTextView.setText(text, false)
    }

}
