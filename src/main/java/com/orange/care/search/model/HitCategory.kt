/*
 * Two product categories, each pairing a lowercase key with a French display label, and a lookup
 * from that key.
 */
package com.orange.care.search.model

enum class HitCategory(
    val categoryName: String,
    val categoryLabel: String
) {
    MOBILE(
        categoryName = "mobile",
        categoryLabel = "Téléphones"
    ),
    ACCESSORY(
        categoryName = "accessory",
        categoryLabel = "Accessoires"
    );

    companion object {
        fun fromCategoryName(categoryName: String?): HitCategory? {
            // Returns null when nothing matches, including for a null argument; matching is exact
            // and case-sensitive.
            return HitCategory.entries.find { it.categoryName == categoryName }
        }
    }
}
