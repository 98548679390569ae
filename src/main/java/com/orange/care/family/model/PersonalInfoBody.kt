/*
 * Wraps one non-null PersonalInfo in a personalInfo field, so it serializes as a nested object.
 */
package com.orange.care.family.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class PersonalInfoBody(
    val personalInfo: PersonalInfo
) : Serializable {
    companion object {
        /**
         * Passes the member's names, birth date and avatar positionally, in PersonalInfo's
         * constructor order.
         */
        fun fromMember(member: FamilyMember): PersonalInfoBody {
            return PersonalInfoBody(
                PersonalInfo(member.firstName, member.lastName, member.birthDate, member.avatar)
            )
        }
    }
}
