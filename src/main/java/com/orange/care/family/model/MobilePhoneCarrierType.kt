/*
 * Lists carrier types and maps free text to one of them by substring search, returning null when
 * the text is null or matches none.
 */
package com.orange.care.family.model

enum class MobilePhoneCarrierType(val nameValue: String): java.io.Serializable {
    NONE("NONE"),
    ORANGE_SOSH("ORANGE_SOSH"),
    OTHER("OTHER"),
    UNKNOWN("UNKNOWN");

   companion object {
      @JvmStatic
      fun fromString(text: String?):MobilePhoneCarrierType? {
        text?.let {
           for (type in values()) {
              // Containment, not equality, decides a match, so "XOTHERX" yields OTHER. When
              // several names occur, declaration order picks the winner.
              if (text.contains(type.nameValue)) {
                 return type
              }
           }
        }
        return null
    }

   }
}
