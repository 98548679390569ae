/*
 * Enumerates search sort orders: relevance, ascending or descending price, or undefined.
 */
package com.orange.care.search.model

enum class SortType {
    RELEVANCE,
    PRICE_ASC,
    PRICE_DESC,
    UNDEFINED
}
