/*
 * Holds a bound function reference to onPlaceLoadFailed, usable as an (Exception) -> Unit. invoke
 * passes the bound fragment and the exception to PlaceDetailsCompactFragment.zzb.
 */
package com.google.android.libraries.places.widget

import kotlin.jvm.internal.FunctionReferenceImpl

internal class zzo(boundReceiver: Any?) : FunctionReferenceImpl(
    1,
    boundReceiver,
    PlaceDetailsCompactFragment::class.java,
    "onPlaceLoadFailed",
    "onPlaceLoadFailed(Ljava/lang/Exception;)V",
    0
), (Exception) -> Unit {
    override fun invoke(p1: Exception) {
        PlaceDetailsCompactFragment.zzb(receiver as PlaceDetailsCompactFragment, p1)
    }
}
