/*
 * Text view whose label can be set from the otv_label XML attribute, from a string resource or
 * from any char sequence, with every path ending in setText.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.orange.ob1.R

class Ob1SubtitleBarBigTextView : AppCompatTextView {

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet)
			: super(context, attrs) {
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1SubtitleBarBigTextView)
		val txt = typedArray.getString(R.styleable.Ob1SubtitleBarBigTextView_otv_label)
		if (!TextUtils.isEmpty(txt))
			setLabel(txt!!)
		typedArray.recycle()
	}

	/**
	 * An empty resource string is skipped and leaves the current text unchanged, whereas the
	 * CharSequence overload would set it.
	 */
	fun setLabel(txtRes: Int) {
		val txt = resources.getString(txtRes)
		if (!TextUtils.isEmpty(txt)) {
			setLabel(txt)
		}
	}

	fun setLabel(text: CharSequence) {
		setText(text)
	}
}
