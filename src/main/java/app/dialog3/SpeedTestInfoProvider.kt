/*
 * Supplies the info icon and title from resources, resolving the icon through a theme attribute of
 * the given context.
 */
package app.dialog3

import android.content.Context
import android.graphics.drawable.Drawable
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import androidx.core.content.ContextCompat

class SpeedTestInfoProvider(val context: Context) {
    val iconProvider = ResourceLookup()
    fun getIcon(): Drawable? {
        // The attribute is resolved to a drawable id first, so the icon follows the active theme.
        return ContextCompat.getDrawable(context, Ob1CoreUIUtils.getRessourceValue(context, R.attr.icon_message_info))
    }

    fun getTitle(): String? {
        return context.getString(R.string.st_info_title)
    }
}
