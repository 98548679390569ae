/*
 * Function reference to the fragment's updateUi: invoking it with a Place forwards the receiver,
 * cast to PlaceDetailsFragment, and the place to PlaceDetailsFragment.zza.
 */
package com.google.android.libraries.places.widget

import com.google.android.libraries.places.api.model.Place
import kotlin.jvm.internal.FunctionReferenceImpl

internal class zzae(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    PlaceDetailsFragment::class.java,
    "updateUi",
    "updateUi(Lcom/google/android/libraries/places/api/model/Place;)V",
    0
), (Place) -> Unit {

    override fun invoke(p0: Place) {
        PlaceDetailsFragment.zza(receiver as PlaceDetailsFragment, p0)
    }
}
