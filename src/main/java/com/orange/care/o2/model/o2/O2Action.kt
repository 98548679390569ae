/*
 * Holds an action's optional texts, description lines and link, readable through
 * kotlinx.serialization and also storable through Java serialization.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so decoding succeeds when any key is absent; Java serialization
 * needs a non-null Link to be serializable.
 */
@Serializable data class O2Action(val label: String? = null,
                                  val title: String? = null,
                                  val linkLabel: String? = null,
                                  val type: String? = null,
                                  val descriptions : List<String>? = null,
                                  val link: Link? = null) : java.io.Serializable
