/*
 * Holds one record of eligibility, dates, durations, progression and display fields, serializable
 * through both kotlinx.serialization and Java serialization.
 */
package com.orange.care.pcm.model

import com.orange.care.core.model.erable.AbstractError
import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Only dynamicMessage, buttonLabel and link lack defaults, so constructor calls, and decoded input
 * under default settings, must supply them even when null.
 */
@Serializable
data class Pcm(var eligible: Boolean? = false, var mobileDescription: String? = null, var startDate: String? = null, var endDate: String? = null, var totalDuration: String? = null, var endDuration: String? = null, var progression: Int? = -1, var dynamicMessage: String?, var buttonLabel: String?, var link: Link?) : AbstractError(), java.io.Serializable
