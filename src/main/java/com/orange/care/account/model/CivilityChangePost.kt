/*
 * Holds the fields of a civility change request as nullable, mutable properties that fromPerson
 * fills from a ChangeCivilityPerson; it extends AbstractError and is serializable by both kotlinx
 * and Java.
 */
package com.orange.care.account.model

import com.orange.care.core.model.erable.AbstractError
import java.io.Serializable

@kotlinx.serialization.Serializable
data class CivilityChangePost(var reasonId: String? = null,
                              var firstName: String? = null,
                              var lastName: String? = null,
                              var emailAddress: String? = null,
                              var gender: ChangeCivilityPersonGender? = null) : AbstractError(), Serializable {


    /**
     * Overwrites all five properties with the values from person, so anything set earlier is
     * replaced.
     */
    fun fromPerson(person: ChangeCivilityPerson) {
        firstName = person.firstName
        lastName = person.lastName
        emailAddress = person.emailAddress
        gender = person.gender
        reasonId = person.reasonId
    }
}
