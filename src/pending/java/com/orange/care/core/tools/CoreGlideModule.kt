package com.orange.care.core.tools

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import glidemodule.BaseGlideModule
import app.util5.SvgStreamDecoder
import imagemodel.ImageUrl
import app.image2.SvgDrawableTranscoder
import app.network4.PassthroughInterceptor
import okhttp3.OkHttpClient
import java.io.InputStream

class CoreGlideModule : BaseGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Image requests go through this client, so each one passes PassthroughInterceptor.
        val client = OkHttpClient().newBuilder()
            .addInterceptor(PassthroughInterceptor())
            .build()

        registry.j(OkHttpUrlLoader.Factory(client))
        registry.i(
            ImageUrl::class.java,
            PictureDrawable::class.java,
            SvgDrawableTranscoder()
        )
        registry.d("legacy_append", InputStream::class.java, ImageUrl::class.java, SvgStreamDecoder())
    }
}
