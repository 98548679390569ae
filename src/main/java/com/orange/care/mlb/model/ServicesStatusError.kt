/*
 * Exception carrying an optional ServicesStatus; open to subclassing and Java-serializable.
 */
package com.orange.care.mlb.model

import java.io.Serializable

open class ServicesStatusError(val status: ServicesStatus? = null) : Exception(), Serializable
