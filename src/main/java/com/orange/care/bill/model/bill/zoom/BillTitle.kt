/*
 * Bill title texts, all null by default, serializable by kotlinx.serialization and java.io.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.Serializable

@Serializable
open class BillTitle : java.io.Serializable {
    var title : String? = null
    var label : String? = null
    var subLabel : String? = null
        /**
         * Private setter, so code outside this class can only read it.
         */
        private set
}
