/*
 * Applies a font named by the first attribute of the given styleable array to the TextView. A name
 * containing a dot is loaded from assets, and any other name is used as a family name.
 */
package app.util6

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

object FontUtils {
	fun TextView.applyCustomFont(
		context: Context,
		attrs: AttributeSet?,
		customViewResId: IntArray
	) {
		val a = context.theme
			.obtainStyledAttributes(attrs, customViewResId, 0, 0)
		val textViewFont: String? = try {
			a.getString(0)
		} finally {
			a.recycle()
		}
		// Skipped in the layout editor and when the name is null or empty. A failure to create the
		// typeface leaves the current one in place.
		if (!isInEditMode && !TextUtils.isEmpty(textViewFont)) {
			runCatching {
				// a font name containing a dot is an asset file, otherwise a font family name
				if (textViewFont!!.lowercase(CalendarFormatter.getLocale(context)).contains(".")) Typeface.createFromAsset(
					context.assets,
					textViewFont
				) else Typeface.create(textViewFont, typeface.style)
			}.onSuccess { fontType ->
				setTypeface(fontType, typeface.style)
			}
		}
	}
}
