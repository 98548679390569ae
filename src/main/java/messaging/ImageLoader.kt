package messaging

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.io.File

/** Loads a chat file's image into its row (Picasso). */
class ImageLoader private constructor() {

    fun loadFile(file: File) = Request(Picasso.get().load(file))

    /** One load: its error image, placeholder (unless refused), fit and fade, then the view it goes into. */
    class Request(private val creator: RequestCreator) {
        @JvmField
        var placeholderAllowed = true
        @JvmField
        var placeholderDrawable: Drawable? = null
        @JvmField
        var noFade = false

        fun error(resId: Int) = apply { creator.error(resId) }

        fun noPlaceholder() = apply { placeholderAllowed = false }

        fun fit() = apply { creator.fit() }

        fun into(view: ImageView, callback: Callback?) {
            val placeholder = placeholderDrawable
            if (!placeholderAllowed) creator.noPlaceholder() else if (placeholder != null) creator.placeholder(placeholder)
            if (noFade) creator.noFade()
            creator.into(view, callback)
        }
    }

    companion object {
        @JvmStatic
        fun get(context: Context) = ImageLoader()
    }
}
