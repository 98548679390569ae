/*
 * A single-constant enum whose constant, disabled, is named in lowercase.
 */
package com.orange.care.equipment.model

enum class EntryStatus {
    disabled
}
