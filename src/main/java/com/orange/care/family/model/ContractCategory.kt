package com.orange.care.family.model

enum class ContractCategory(val nameValue: String) {
    OPEN("OPEN"),
    OPENML("OPEN_ML"),
    OTHER("OTHER");

    companion object {

        @JvmStatic
        fun fromString(text: String?): ContractCategory? =
            text?.let {
                // Matches by substring, preferring the longest matching name, then declaration order;
                // null text or no match returns null.
                ContractCategory.values().sortedByDescending { it.nameValue.length }
                    .firstOrNull { text.contains(it.nameValue) }
            }
    }
}
