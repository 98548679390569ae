/*
 * Holds legal-mention content for kotlinx.serialization as sections of rows, each row holding
 * text, a link, or neither.
 */
package com.orange.care.about.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class LegalMentions(
  val sections: List<Section>?
) {

  @Serializable
  data class Section(
    val type: String?,
    val title: String?,
    val level: String?,
    val rows: List<Row>?
  )

  /**
   * Each field is nullable, so readers must handle rows missing any of type, value or link.
   */
  @Serializable
  data class Row(
    val type: String?,
    val value: String?,
    val link: Link?
  )
}
