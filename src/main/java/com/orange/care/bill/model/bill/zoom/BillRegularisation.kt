/*
 * Extends BillTitle with an optional intro, which can be set only inside the class, and a mutable
 * list of items that starts empty.
 */
package com.orange.care.bill.model.bill.zoom

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
class BillRegularisation : BillTitle(), Serializable {
    var intro: String? = null
        private set

    val items = mutableListOf<BillRegularisationItem>()
}
