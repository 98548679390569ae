// Stand-in for Glide's RequestOptions (com.bumptech.glide:glide, not served): placeholder, error,
// circle crop, bitmap transformations and disk cache strategy of a request.
package com.bumptech.glide.request

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

class RequestOptions {
    private var placeholderId = 0
    private var placeholderDrawable: Drawable? = null
    private var errorId = 0
    private var errorDrawable: Drawable? = null
    var circleCrop = false
        private set
    var transformations = listOf<BitmapTransformation>()
        private set
    var diskCacheStrategy: DiskCacheStrategy? = null
        private set

    fun placeholder(resourceId: Int) = apply { placeholderId = resourceId }
    fun placeholder(drawable: Drawable?) = apply { placeholderDrawable = drawable }
    fun error(resourceId: Int) = apply { errorId = resourceId }
    fun error(drawable: Drawable?) = apply { errorDrawable = drawable }
    fun circleCrop() = apply { circleCrop = true }
    fun transform(transformation: BitmapTransformation) = apply { transformations = transformations + transformation }
    fun diskCacheStrategy(strategy: DiskCacheStrategy) = apply { diskCacheStrategy = strategy }

    /** A copy of these options with those set in [other] laid over them. */
    fun apply(other: RequestOptions) = RequestOptions().also {
        it.placeholderId = if (other.placeholderId != 0) other.placeholderId else placeholderId
        it.placeholderDrawable = other.placeholderDrawable ?: placeholderDrawable
        it.errorId = if (other.errorId != 0) other.errorId else errorId
        it.errorDrawable = other.errorDrawable ?: errorDrawable
        it.circleCrop = circleCrop || other.circleCrop
        it.transformations = transformations + other.transformations
        it.diskCacheStrategy = other.diskCacheStrategy ?: diskCacheStrategy
    }

    fun placeholder(context: Context): Drawable? = placeholderDrawable ?: drawable(context, placeholderId)
    fun error(context: Context): Drawable? = errorDrawable ?: drawable(context, errorId)

    private fun drawable(context: Context, id: Int) = if (id == 0) null else ContextCompat.getDrawable(context, id)
}
