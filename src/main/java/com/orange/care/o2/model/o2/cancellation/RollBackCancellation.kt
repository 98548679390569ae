/*
 * Wraps one programmed-cancellation home page, serializable through both kotlinx and Java.
 */
package com.orange.care.o2.model.o2.cancellation

import kotlinx.serialization.Serializable

@Serializable
data class RollBackCancellation(
    val homePage: ProgrammedCancellation.HomePage
) : java.io.Serializable
