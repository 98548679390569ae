// Stand-in for Places SDK internals (com.google.android.libraries.places, not served) that the
// tree's place-details widgets use: a details item, and the photo item that holds a photo URI.
package com.google.android.libraries.places.widget.internal.placedetails

import android.net.Uri

interface zzbq

class zzbm(private val photoUri: Uri?) : zzbq {
    fun zza(): Uri? = photoUri
}
