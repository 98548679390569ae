// Stand-in for the Places SDK (com.google.android.libraries.places:places, not served): the model
// types the place widgets of the tree use; no place data comes from a server.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

data class Place(val id: String?, val displayName: String?, val location: LatLng?)
