package com.orange.labs.mrusagequality.model

import kotlinx.serialization.Serializable

/**
 * Adds no members of its own, so it carries only GarsaVio's fields.
 */
@Serializable
class NetworkWeather: GarsaVio() {

}
