package com.orange.labs.mrusagequality.model

import kotlinx.serialization.Serializable

/**
 * Declares no fields of its own. Everything it serializes comes from GarsaVio.
 */
@Serializable
class Speedtest : GarsaVio()
