/*
 * Suspending block that reads the fragment's view model, asks it for image services and, only when
 * they exist, gives their loader the item's photo URI and a target built on the image view.
 */
package com.google.android.libraries.places.widget

import android.widget.ImageView
import com.google.android.libraries.places.internal.zzpk
import com.google.android.libraries.places.widget.internal.placedetails.zzbm
import com.google.android.libraries.places.widget.internal.placedetails.zzbq
import kotlinx.coroutines.CoroutineScope

// Loads the photo of the given item into the image view.
internal class zzaj(
    internal val zzb: PlaceDetailsFragment,
    internal val zzc: zzbq,
    internal val zzd: ImageView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null view model means it was read before assignment, reported with the same exception
        // a lateinit read throws.
        val viewModel = PlaceDetailsFragment.zzd(zzb)
            ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
        val imageServices = viewModel.zze()
        if (imageServices != null) {
            val imageLoader = imageServices.zze()
            val photoUri = (zzc as zzbm).zza()
            val imageTarget = zzpk(zzd, zzai(zzb))
            imageLoader.zza(photoUri, imageTarget)
        }
    }

    companion object {
        const val zze = 0
    }
}
