/*
 * Holds a consumption result that is serializable both as JSON and as a Java object, and can carry
 * an error.
 */
package com.orange.care.conso.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.Serializable

@Serializable
data class Consumption(

        val cid: String? = null,

        var equipments: ArrayList<Equipment>? = null

) : AbstractError(), java.io.Serializable {
    /**
     * The result may be cached only when no error was set.
     */
    override fun isValidForCache() = error == null
}
