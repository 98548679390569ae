/*
 * Enumerates three option packs, each carrying its own constant name as optionName.
 */
package com.orange.care.portfolio.model

enum class ContractItemOptions(val optionName: String) {
  PACK_CYBER_HOME("PACK_CYBER_HOME"),
  PACK_CYBER_MOBILE("PACK_CYBER_MOBILE"),
  PACK_PROTECTION_ENFANT("PACK_PROTECTION_ENFANT")
}
