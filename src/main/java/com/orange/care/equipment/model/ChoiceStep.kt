/*
 * Describes a step offering three options, each with a label resource id, a required image and an
 * optional animation, plus optional title, current and layout values.
 */
package com.orange.care.equipment.model

import com.orange.mysosh.R
import kotlinx.serialization.Serializable

@Serializable
data class ChoiceStep(
    val current: Int? = null,
    val title: Int? = null,
    val titleItem1: Int = R.string.zenlania_noscan_case1,
    val titleItem2: Int = R.string.zenlania_noscan_case2,
    val titleItem3: Int = R.string.zenlania_noscan_case3,
    val img1: String,
    val img1Anim : String? = null,
    val img2: String,
    val img2Anim : String? = null,
    val img3: String,
    val img3Anim : String? = null,
    val layoutId: Int? = null
)
