/*
 * Empty serializable type with no fields, carrying no data of its own.
 */
package com.orange.care.core.model.event

import java.io.Serializable

class NetworkEvent : Serializable
