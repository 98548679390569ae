/*
 * Wraps a mutable Usage list, starting empty, for Gson and kotlinx.
 */
package com.orange.labs.mrusagequality.model

import com.google.gson.annotations.Expose
import kotlinx.serialization.Serializable

@Serializable
class Usages {
    @Expose
    var usages = ArrayList<Usage>()
}
