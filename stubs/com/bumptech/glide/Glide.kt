// Stand-in for Glide (com.bumptech.glide:glide, not served): the request API the app calls
// (with / load / as / thumbnail / listener / placeholder / error / circleCrop / transform / into /
// submit, transition), loading through the served Coil 3 image loader.
package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import coil3.SingletonImageLoader
import coil3.asDrawable
import coil3.request.CachePolicy
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.transformations
import coil3.size.Size
import coil3.toBitmap
import coil3.transform.CircleCropTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.TransitionFactory
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.runBlocking

class Glide private constructor(val context: Context) {
    val registry = Registry()

    /** Clears the disk cache; like Glide's, it must run on a background thread. */
    fun clearDiskCache() {
        require(android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) { "You must call this method on a background thread" }
        SingletonImageLoader.get(context).diskCache?.clear()
    }

    companion object {
        private var glide: Glide? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): Glide = glide ?: Glide(context.applicationContext).also { glide = it }

        @JvmStatic fun with(context: Context) = RequestManager(context)
        @JvmStatic fun with(activity: Activity) = RequestManager(activity)
        @JvmStatic fun with(view: View) = RequestManager(view.context)
        @JvmStatic fun with(fragment: Fragment) = RequestManager(fragment.requireContext())
    }
}

/** What the app's Glide modules are handed to register components in (they register none). */
class Registry

class RequestManager(val context: Context) {
    private var defaults = RequestOptions()

    fun applyDefaultRequestOptions(options: RequestOptions) = apply { defaults = defaults.apply(options) }
    fun <T> `as`(resourceClass: Class<T>) = RequestBuilder(context, resourceClass, defaults)
    fun asBitmap() = `as`(Bitmap::class.java)
    fun asDrawable() = `as`(Drawable::class.java)
    fun load(model: Any?) = asDrawable().load(model)
}

abstract class TransitionOptions<CHILD : TransitionOptions<CHILD, T>, T> {
    internal var factory: TransitionFactory<in T>? = null

    @Suppress("UNCHECKED_CAST")
    fun transition(factory: TransitionFactory<in T>): CHILD = apply { this.factory = factory } as CHILD
}

/** Transition options for any resource type. */
class GenericTransitionOptions<T> : TransitionOptions<GenericTransitionOptions<T>, T>()

class RequestBuilder<T>(
    private val context: Context,
    private val resourceClass: Class<T>,
    private var options: RequestOptions,
) {
    private var model: Any? = null
    private var thumbnail: RequestBuilder<T>? = null
    private val listeners = mutableListOf<RequestListener<T>>()

    fun load(model: Any?) = apply { this.model = model }
    fun apply(options: RequestOptions) = apply { this.options = this.options.apply(options) }
    fun thumbnail(thumbnail: RequestBuilder<T>?) = apply { this.thumbnail = thumbnail }
    fun listener(listener: RequestListener<T>?) = apply { listeners.clear(); listener?.let { listeners += it } }
    fun addListener(listener: RequestListener<T>?) = apply { listener?.let { listeners += it } }
    private var transition: TransitionOptions<*, in T>? = null

    fun transition(options: TransitionOptions<*, in T>) = apply { transition = options }
    fun placeholder(resourceId: Int) = apply(RequestOptions().placeholder(resourceId))
    fun placeholder(drawable: Drawable?) = apply(RequestOptions().placeholder(drawable))
    fun error(resourceId: Int) = apply(RequestOptions().error(resourceId))
    fun error(drawable: Drawable?) = apply(RequestOptions().error(drawable))
    fun circleCrop() = apply(RequestOptions().circleCrop())
    fun transform(transformation: BitmapTransformation) = apply(RequestOptions().transform(transformation))

    fun into(view: ImageView): Target<T> = into(object : ImageViewTarget<T>(view) {
        override fun setResource(resource: T?) {
            if (resource is Bitmap) view.setImageBitmap(resource) else view.setImageDrawable(resource as Drawable?)
        }
    })

    /** Shows the placeholder, then the thumbnail (if the main image is not there yet), then the image. */
    fun <Y : Target<T>> into(target: Y): Y {
        target.onLoadStarted(options.placeholder(context))
        var done = false
        thumbnail?.load { if (!done) it.onSuccess(target) }
        load { result -> done = true; result.onSuccess(target) }
        return target
    }

    /** Loads into no view (the listeners see the outcome): Glide's preload. */
    fun preload(): Target<T> = into(object : Target<T> {
        override fun onLoadStarted(placeholder: Drawable?) {}
        override fun onLoadFailed(errorDrawable: Drawable?) {}
        override fun onResourceReady(resource: T, transition: com.bumptech.glide.request.transition.Transition<in T>?) {}
        override fun onLoadCleared(placeholder: Drawable?) {}
    })

    /** Loads on a worker thread; get() waits for the resource. */
    fun submit(): Future<T> = worker.submit<T> {
        val result = runBlocking { SingletonImageLoader.get(context).execute(request().build()) }
        if (result is SuccessResult) convert(result.image) ?: throw GlideException("not a $resourceClass")
        else throw GlideException("load failed", (result as ErrorResult).throwable)
    }

    private fun request() = ImageRequest.Builder(context).data(model).apply {
        val transforms = options.transformations.map { t ->
            object : coil3.transform.Transformation() {
                override val cacheKey = t.javaClass.name
                override suspend fun transform(input: Bitmap, size: Size) = t.transform(input)
            }
        }
        transformations(if (options.circleCrop) transforms + CircleCropTransformation() else transforms)
        options.diskCacheStrategy?.let { diskCachePolicy(if (it.cached) CachePolicy.ENABLED else CachePolicy.DISABLED) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun convert(image: coil3.Image): T? = when {
        resourceClass == Bitmap::class.java -> image.toBitmap() as T
        else -> image.asDrawable(context.resources).takeIf { resourceClass.isInstance(it) } as T?
    }

    private inner class Outcome(val resource: T?, val error: Throwable?) {
        fun onSuccess(target: Target<T>) {
            val model = this@RequestBuilder.model
            if (resource != null) {
                if (listeners.none { it.onResourceReady(resource, model ?: "", target, DataSource.REMOTE, true) })
                    target.onResourceReady(resource, transition?.factory?.build(DataSource.REMOTE, true))
            } else {
                val e = GlideException(error?.message ?: "no image", error)
                if (listeners.none { it.onLoadFailed(e, model, target, true) })
                    target.onLoadFailed(options.error(context))
            }
        }
    }

    private fun load(deliver: (Outcome) -> Unit) {
        when (val m = model) {
            is Drawable, is Bitmap -> {
                val drawable = if (m is Bitmap) BitmapDrawable(context.resources, m) else m as Drawable
                @Suppress("UNCHECKED_CAST")
                val r = (if (resourceClass == Bitmap::class.java && m is Bitmap) m else drawable.takeIf { resourceClass.isInstance(it) }) as T?
                deliver(Outcome(r, null))
            }
            null -> deliver(Outcome(null, null))
            else -> SingletonImageLoader.get(context).enqueue(request().target(
                onError = { deliver(Outcome(null, null)) },
                onSuccess = { deliver(Outcome(convert(it), null)) },
            ).build())
        }
    }

    private companion object {
        val worker = Executors.newCachedThreadPool()
    }
}
