/*
 * Pairs a nullable entry status with a nullable link, serializable through both Java serialization
 * and kotlinx.serialization.
 */
package com.orange.care.equipment.model

import com.orange.care.core.model.link.Link
import java.io.Serializable
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
data class HpSimEntry(val status: EntryStatus?, val link: Link?) : Serializable
