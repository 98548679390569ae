package filecontrol

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.orange.mysosh.R

/** The placeholder a file row shows while its image preview loads. */
object ThumbnailHelper {
    @JvmStatic
    fun getPlaceholder(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.lp_messaging_dummy_file_thumbnal)
}
