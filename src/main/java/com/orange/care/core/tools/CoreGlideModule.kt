/*
 * Configures Glide so that URL image loads run through an OkHttp client carrying
 * PassthroughInterceptor, and so that SVG data can be loaded. An InputStream is decoded to an SVG
 * by SvgStreamDecoder, then turned into a PictureDrawable by SvgDrawableTranscoder.
 */
package com.orange.care.core.tools

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import app.util5.SvgStreamDecoder
import com.caverock.androidsvg.SVG
import app.image2.SvgDrawableTranscoder
import app.network4.PassthroughInterceptor
import okhttp3.OkHttpClient
import java.io.InputStream

class CoreGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = OkHttpClient().newBuilder()
            .addInterceptor(PassthroughInterceptor())
            .build()

        // replace, not append, so this OkHttp loader takes the place of any earlier
        // GlideUrl-to-InputStream loaders.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
        registry.register(
            SVG::class.java,
            PictureDrawable::class.java,
            SvgDrawableTranscoder()
        )
        registry.append(InputStream::class.java, SVG::class.java, SvgStreamDecoder())
    }
}
