/*
 * Holds one step's content as an immutable, serializable record of optional integer and string
 * values plus two flags, with no behavior of its own.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each as optional: a missing key
 * decodes to null, or to false for the flags. Callers can also set only the fields they need and
 * use copy() for variants.
 */
@Serializable
data class GenericStep(
    val current: Int? = null,
    val title: Int? = null,
    val titleDescription: Int? = null,
    val subtitle: Int? = null,
    val subtitleDescription: Int? = null,
    val messageTitle: Int? = null,
    val messageTitleDescription: Int? = null,
    val isWarning: Boolean = false,
    val layoutId: Int? = null,
    val imgValue: String? = null,
    val imgAnim: String? = null,
    val titleNext: Int? = null,
    val bpLabel1: Int? = null,
    val bpLabel2: Int? = null,
    val extraLabel: Int? = null,
    val number1Label: Int? = null,
    val number1LabelDescription: Int? = null,
    val number2Label: Int? = null,
    val number2LabelDescription: Int? = null,
    val oliImg1: String? = null,
    val oliImg2: String? = null,
    val oliImg2Anim: String? = null,
    val oli1Title: Int? = null,
    val oli1Subtitle: Int? = null,
    val oli2Title: Int? = null,
    val oli2Subtitle: Int? = null,
    val hasFeedback: Boolean = false
)
