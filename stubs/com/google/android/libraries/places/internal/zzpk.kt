// Stand-in for a Places SDK internal (com.google.android.libraries.places, not served): the image
// target that a place photo is loaded into, with the widget's callback for when it is shown.
package com.google.android.libraries.places.internal

import android.widget.ImageView

class zzpk(val imageView: ImageView, val onLoaded: Any?)
