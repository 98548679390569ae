/*
 * Lists three item roles, serializable through both kotlinx and Java.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

@Serializable
enum class ContractItemRole : java.io.Serializable {
  Utilisateur,
  Titulaire,
  Gestionnaire
}
