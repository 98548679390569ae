/*
 * Function reference to PlaceDetailsCompactFragment's updateUi; invoke casts the receiver to that
 * fragment and passes it with the Place to PlaceDetailsCompactFragment.zza.
 */
package com.google.android.libraries.places.widget

import com.google.android.libraries.places.api.model.Place
import kotlin.jvm.internal.FunctionReferenceImpl

internal class zzn(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    PlaceDetailsCompactFragment::class.java,
    "updateUi",
    "updateUi(Lcom/google/android/libraries/places/api/model/Place;)V",
    0
), (Place) -> Unit {

    override fun invoke(p0: Place) {
        PlaceDetailsCompactFragment.zza(receiver as PlaceDetailsCompactFragment, p0)
    }
}
