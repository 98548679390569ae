/*
 * Holds string-to-string key overrides; a missing map decodes as empty.
 */
package com.orange.care.core.model

import kotlinx.serialization.Serializable
import java.util.HashMap

@Serializable
data class RemoteConfigOverride (val keysOverride: HashMap<String, String> = hashMapOf()) : java.io.Serializable
