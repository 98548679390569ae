/*
 * Replaces the manager's in-memory notification response with the given one.
 */
package com.orange.care.notification.business

import com.orange.care.notification.model.CymeZaResponse

fun CymeZaManager.CymeZaResponseUpdateReference(nc: CymeZaResponse) {
    this.response = nc
}
