/*
 * Lists the two flag kinds, info and warning, with lowercase constant names.
 */
package com.orange.care.o2.model.o2.nortario

enum class O2FlagInfoType {
    info,
    warning
}
