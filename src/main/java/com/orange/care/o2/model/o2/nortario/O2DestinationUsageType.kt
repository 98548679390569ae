/*
 * Lists four usage kinds, and their lowercase names are exactly what name returns.
 */
package com.orange.care.o2.model.o2.nortario

enum class O2DestinationUsageType {
    call, sms, mms, data
}
