/*
 * Describes an install step by resource ids: four required items with descriptions, an optional
 * fifth, an image string, a title description and a layout.
 */
package com.orange.care.equipment.model

import com.orange.mysosh.R
import kotlinx.serialization.Serializable

/**
 * item5 and item5Description default to null, so callers may leave the fifth item out.
 */
@Serializable
data class FirstStep(
    val item1: Int = R.string.zenlania_1_eqt_1,
    val item1Description: Int,
    val item2: Int,
    val item2Description: Int,
    val item3: Int,
    val item3Description: Int,
    val item4: Int,
    val item4Description: Int,
    val item5: Int? = null,
    val item5Description: Int? = null,
    val imgValue: String,
    val titleDescription: Int = R.string.safran_1_label0_1_description,
    val layoutId: Int = R.layout.fragment_zenlania_install_step1
)
