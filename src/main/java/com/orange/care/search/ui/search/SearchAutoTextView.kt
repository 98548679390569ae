/*
 * Provides an auto-complete search field whose end drawable switches between a clear icon and a
 * fixed empty icon as the text changes; the clear icon is read from the MyCustomSearchBox
 * attributes. Every text change runs updateClearIcon, which also refreshes the
 * ClearButtonAccessibilityHelper so its virtual button follows the icon. dismissDropDown is turned
 * into a no-op so the suggestion list stays open, and closeDropDown is the way to close it from
 * here.
 */
package com.orange.care.search.ui.search

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.view.ViewCompat
import com.orange.mysosh.R
import app.search2.ClearTextTouchListener

class SearchAutoTextView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatAutoCompleteTextView(context, attrs) {

    val clearIcon: Drawable?
    val emptyIcon: Drawable?

    val accessibilityHelper: ClearButtonAccessibilityHelper?

    init {

        val attributeSet = context.obtainStyledAttributes(
            attrs,
            R.styleable.MyCustomSearchBox,
            DEFAULT_VALUE,
            DEFAULT_VALUE
        )
        clearIcon = attributeSet.getDrawable(R.styleable.MyCustomSearchBox_searchBoxClearIcon)

        emptyIcon = AppCompatResources.getDrawable(context, R.drawable.search_empty)

        // Recycled right after the drawable is read; the TypedArray must not be used after this.
        attributeSet.recycle()
        updateClearIcon()

        accessibilityHelper = ClearButtonAccessibilityHelper(this)
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
        setOnTouchListener(ClearTextTouchListener(this))
    }

    fun setTextWatcher(textWatcher: TextWatcher?) {
        addTextChangedListener(textWatcher)
    }

    /**
     * Only a zero-length string counts as empty: " " has length 1, so it shows the clear icon.
     */
    fun isTextEmpty(): Boolean {
        return text.toString().length == DEFAULT_VALUE
    }

    fun updateClearIcon() {
        if (isTextEmpty()) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, emptyIcon, null)
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null)
        }

        // Not yet created while the constructor is still running
        accessibilityHelper?.invalidateRoot()
        // Sends an accessibility event after each icon swap so that services notice the change.
        sendAccessibilityEvent(2048)
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateClearIcon()
    }

    override fun dismissDropDown() {
        // Ne rien faire (garder la liste visible)
    }

    fun setOnClearListener(onClearListener: OnClearListener?) {}

    fun closeDropDown() {
        // Calls the AutoCompleteTextView version directly, bypassing the no-op override above.
        super.dismissDropDown()
    }

    interface OnClearListener

    private companion object {
        private const val DEFAULT_VALUE = 0
    }
}
