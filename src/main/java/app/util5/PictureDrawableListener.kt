package app.util5

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import app.config4.ProviderRegistry
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.orange.mysosh.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

class PictureDrawableListener : RequestListener<PictureDrawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>,
        isFirstResource: Boolean
    ): Boolean {

        // Lorsque le chargement de l'image est en erreur,
        // on retire le calque de rendu de la vue.
        val imageView = (target as ImageViewTarget<*>).view as ImageView
        // Removes the software layer that a successful load sets, so the failure drawable is not
        // drawn through a leftover tinted layer.
        imageView.setLayerType(View.LAYER_TYPE_NONE, null)

        // Returning false does not handle the failure here.
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable,
        model: Any,
        target: Target<PictureDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {

        // Lorsque le chargement de l'image est un succès,
        // on passe la vue sur un calque logiciel.
        // On applique ensuite une couleur sur l'image
        // grâce à une couche graphique (Layer Paint) que l'on applique sur l'image.
        val drawable = resource as PictureDrawable
        // This throws ClassCastException if the target is not an ImageViewTarget holding an
        // ImageView.
        val imageView = (target as ImageViewTarget<*>).view as ImageView
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val context = ProviderRegistry.contextProvider.getContext()
        // Without a context the view stays on a software layer but is not tinted.
        if (context != null) {
            val paint = Paint().apply {
                // SRC_ATOP keeps the picture's alpha and replaces its colors with the theme icon
                // color, so transparent areas stay transparent.
                colorFilter = PorterDuffColorFilter(
                    context.getColor(
                        AppUtils.getThemeResourceId(context, R.attr.default_icon_color)
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
            imageView.setLayerPaint(paint)
        }

        return false
    }
}
