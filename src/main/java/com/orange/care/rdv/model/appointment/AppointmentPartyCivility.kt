/*
 * The two civility values; a party's civility may also be null.
 */
package com.orange.care.rdv.model.appointment

enum class AppointmentPartyCivility{
        M,
        MME
}
