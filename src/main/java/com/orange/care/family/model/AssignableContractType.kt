/*
 * Lists the contract kinds that an AssignableContract's type field can hold.
 */
package com.orange.care.family.model

enum class AssignableContractType {
    ORANGE_SOSH, UNKNOWN, OTHER, NONE
}
