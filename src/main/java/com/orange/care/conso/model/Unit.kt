/*
 * Lists the unit kinds an amount can take; Java serialization stores each constant by name.
 */
package com.orange.care.conso.model

import java.io.Serializable

enum class Unit : Serializable {
	CURRENCY,
	TIME,
	VOLUM,
	SMS,
	MMS
}
