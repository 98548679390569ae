/*
 * Enumerates payment states, each pairing two theme attribute resource ids: one for a background
 * color and one for an icon.
 */
package com.orange.care.bill.model

import com.orange.mysosh.R
import java.io.Serializable

enum class PaymentStatusId(val backgroundColorAttr: Int, val icoAttr: Int) : Serializable {
    FACTURE_PAYEE(
        R.attr.ob1_color_functional_success_10,
        R.attr.ob1_icon_s_success
    ),
    /**
     * PRELEVEMENT_PRESENTE, PRELEVEMENT_PREPARE and PRELEVEMENT_PREVU share the info color and
     * icon, so these two attributes alone cannot tell them apart.
     */
    PRELEVEMENT_PRESENTE(
        R.attr.ob1_color_functional_info_10,
        R.attr.ob1_icon_s_info
    ),
    PRELEVEMENT_PREPARE(
        R.attr.ob1_color_functional_info_10,
        R.attr.ob1_icon_s_info
    ),
    PRELEVEMENT_PREVU(
        R.attr.ob1_color_functional_info_10,
        R.attr.ob1_icon_s_info
    ),
    /**
     * Uses the same success styling as FACTURE_PAYEE.
     */
    AVOIR_SUR_FACTURE(
        R.attr.ob1_color_functional_success_10,
        R.attr.ob1_icon_s_success
    ),
    /**
     * Uses warning styling, while FACTURE_IMPAYEE_ERROR below uses error styling.
     */
    FACTURE_IMPAYEE(
        R.attr.ob1_color_functional_warning_10,
        R.attr.ob1_icon_s_warning
    ),
    FACTURE_IMPAYEE_ERROR(
        R.attr.ob1_color_functional_error_10,
        R.attr.ob1_icon_s_error
    )
}
