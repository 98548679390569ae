/*
 * Holds one regularisation block of a bill: a title, a label, text lines, tab rows and an optional
 * button, which can be built by kotlinx serialization and stored as java.io.Serializable.
 */
package com.orange.care.bill.model.bill.zoom

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class BillRegularisationItem : java.io.Serializable {
        /**
         * Private setters keep the fields read-only to other classes.
         */
        var title: String? = null
                private set
        var label: String? = null
                private set
        /**
         * Both lists default to empty, not null, when the input omits them.
         */
        val labelItems: List<String> = ArrayList()
        val tabItems: List<BillRegulationTabItem> = ArrayList()
        var button: BillItem? = null
                private set
}
