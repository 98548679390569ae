/*
 * Lists the two values an O2ContractAction type can take.
 */
package com.orange.care.o2.model.o2.details

import java.io.Serializable

enum class O2ContractActionType : Serializable {
    lien,
    bouton
}
