/*
 * Map from string keys to O2CancellationOption entries that can be serialized with both
 * kotlinx.serialization and java.io.
 */
package com.orange.care.o2.model.o2.cancellation

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
class O2CancellationOptions: HashMap<String, O2CancellationOption>(), JavaSerializable
