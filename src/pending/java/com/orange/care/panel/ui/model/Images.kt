package com.orange.care.panel.ui.model

import d80.p_2
import java.io.Serializable

/**
 * Both orientations are optional and default to null. Serializable lets instances go in bundles.
 */
@p_2
data class Images(
    val portrait: String? = null,
    val landscape: String? = null,
) : Serializable
