/*
 * Describes a page by an optional title, number, color value and color caption, each mutable and
 * null by default.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, so instances work with Java serialization as well.
 */
@Serializable
data class Page(@Serializable var title: com.orange.care.consumptionreport.model.Title? = null, @Serializable var number: com.orange.care.consumptionreport.model.Number? = null, @Serializable var colorValue: com.orange.care.consumptionreport.model.ColorValue? = null, @Serializable var colorCaption: com.orange.care.consumptionreport.model.ColorCaption? = null) :java.io.Serializable
