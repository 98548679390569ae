// Stand-in for Glide's BitmapTransformation (com.bumptech.glide:glide, not served): a bitmap
// transformation a request applies (run inside Coil's pipeline).
package com.bumptech.glide.load.resource.bitmap

import android.graphics.Bitmap

abstract class BitmapTransformation {
    abstract fun transform(toTransform: Bitmap): Bitmap
}
