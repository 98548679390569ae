/*
 * Holds up to seven optional messages about one option, each null unless set, and supports both
 * kotlinx and Java serialization.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

@kotlinx.serialization.Serializable
data class OptionMessages(
    var activation: OptionMessage? = null,
    var cancellation: OptionMessage? = null,
    var commitment: OptionMessage? = null,
    var discount: OptionMessage? = null,
    var usage: OptionMessage? = null,
    var setupFees: OptionMessage? = null,
    var renewal: OptionMessage? = null
): Serializable
