/*
 * Immutable pair of a customer's offer string and fair-use flag.
 */
package com.orange.labs.speedtestcore.model

class CustomerInformation(
    val offer: String,
    val fairUse: Boolean
)
