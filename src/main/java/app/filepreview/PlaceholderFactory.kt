package app.filepreview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/** The placeholder a file row shows while its preview loads: a plain grey shape. */
object PlaceholderFactory {
    @JvmStatic
    fun create(context: Context): Drawable? = ColorDrawable(Color.LTGRAY)
}
