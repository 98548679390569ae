package com.orange.care.account.model

import kotlinx.serialization.Serializable

/** The gender of a civility, under its JSON names. */
@Serializable
enum class ChangeCivilityPersonGender {
    male,
    female
}
