/*
 * Kinds of carousel entry, serializable with kotlinx serialization.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

@Serializable
enum class CarrouselItemType {
    member,
    contract,
    subscribe,
    sharedServices
}
