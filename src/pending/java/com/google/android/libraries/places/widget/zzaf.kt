/*
 * Function reference to onPlaceLoadFailed; invoke casts the receiver to PlaceDetailsFragment and
 * passes it with the exception to PlaceDetailsFragment.zzb.
 */
package com.google.android.libraries.places.widget

import kotlin.jvm.internal.FunctionReferenceImpl

internal class zzaf(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    PlaceDetailsFragment::class.java,
    "onPlaceLoadFailed",
    "onPlaceLoadFailed(Ljava/lang/Exception;)V",
    0
), (Exception) -> Unit {

    override fun invoke(p0: Exception) {
        PlaceDetailsFragment.zzb(receiver as PlaceDetailsFragment, p0)
    }
}
