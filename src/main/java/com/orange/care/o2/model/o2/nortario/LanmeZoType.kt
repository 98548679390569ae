/*
 * Enumerates three fixed categories, Mobile, Internet and Convergent, carrying no extra data.
 */
package com.orange.care.o2.model.o2.nortario

enum class LanmeZoType {
    Mobile,
    Internet,
    Convergent
}
