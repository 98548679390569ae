/*
 * Open, stateless base for controls, serializable through kotlinx and java.io.
 */
package com.orange.care.core.model

import kotlinx.serialization.Serializable

@Serializable
open class MasonControl : java.io.Serializable
