/*
 * Holds one page of user activity data (columns, rows, types, total and next page) with the error
 * state inherited from AbstractError, and can be serialized by both kotlinx and Java.
 */
package com.orange.care.conso.model.useractivity

import com.orange.care.core.model.erable.AbstractError
import java.io.Serializable
import java.util.ArrayList

@kotlinx.serialization.Serializable
data class UserActivitiesResponse(
        val totalEntries: Int? = 0,
        var loadingOver: Boolean? = true,
        val columns: ArrayList<UserActivitiesColumn>? = null,
        val rows: ArrayList<UserActivitiesRow>? = null,
        val types: ArrayList<UserActivitiesType>? = null,
        val nextPage: Int? = 0,
        var issue: Boolean = false
) : AbstractError(), Serializable {

    /**
     * Only a null error allows caching, even when issue is true.
     */
    override fun isValidForCache(): Boolean {
        return (error == null)
    }

    /**
     * The inherited error is not included in this text.
     */
    override fun toString(): String {
        return "UserActivitiesResponse(totalEntries=$totalEntries, loadingOver=$loadingOver, columns=$columns, rows=$rows, types=$types, nextPage=$nextPage, issue=$issue)"
    }
}
