/*
 * Shows remote images in ImageView widgets using Glide. loadImage is the entry point and goes
 * through loadImageDelayed, which may show the image at once and then posts a
 * VisibilityRetryRunnable. displayImage hides the view while it loads and shows it again when
 * Glide reports success or failure.
 */
package app.install

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import app.util5.AppUtils

object ImageLoader {

    @JvmStatic
    fun loadImageDelayed(context: Context?, imageView: ImageView, img: String, attempt: Int, showImageOnEnd: Boolean, repeatLoad: Boolean) {
        try {
            if (context == null) {
                return
            }

            if (showImageOnEnd) {
                displayImage(context, imageView, img, null)
            }

            // Handler() binds to the calling thread's Looper, so this must be called on a thread
            // that has one, such as the main thread; the runnable runs after 500 ms.
            Handler().postDelayed(VisibilityRetryRunnable(imageView, repeatLoad, context, img, attempt), 500)
            return
        } catch (e: Throwable) {
            // failures are ignored
        }
    }

    @JvmStatic
    fun loadImage(context: Context?, imageView: ImageView, img: String) {
        // Starts at attempt 0 with immediate display and repeat loading both turned on.
        loadImageDelayed(context, imageView, img, 0, true, true)
    }

    @JvmStatic
    fun displayImage(context: Context?, imageView: ImageView?, img: String?, progressBar: ProgressBar?): Boolean? {
        // Returns true without touching any view when either img or context is null.
        if (img == null || context == null) {
            return true
        }

        if (imageView != null) {
            // The view stays hidden until one of the listener callbacks makes it visible again.
            imageView.visibility = View.INVISIBLE
        }

        // The image name is inserted into a fixed URL template, and AppUtils.buildImageUrl turns
        // the template into the final URL.
        var imageUrl = AppUtils.buildImageUrl(context, "https://media.example/api/v1/images/1202%2Fdigitalhome/" + img + ".png?format=\$(FORMAT_NAME)x")
        val uri = Uri.parse(imageUrl)
        uri.toString()
        if (progressBar != null) {
            progressBar.visibility = View.VISIBLE
        }

        try {
            if (imageView != null) {
                Glide.with(context).`as`(Drawable::class.java).load(uri).listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide go on with its default failure handling on the
                    // target.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        if (progressBar != null) {
                            progressBar.visibility = View.GONE
                        }

                        imageView.visibility = View.VISIBLE
                        return false
                    }

                    // Returning false lets Glide place the loaded drawable into the ImageView as
                    // usual.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        if (progressBar != null) {
                            progressBar.visibility = View.GONE
                        }

                        imageView.visibility = View.VISIBLE
                        return false
                    }

                }).apply(RequestOptions()).into(imageView)
            }
        } catch (th: Throwable) {
            th.toString()
            // false is returned only when building or starting the Glide request throws.
            return false
        }

        return true
    }
}
