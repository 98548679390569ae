/*
 * Carries an avatar identifier from a response, typed as an AbstractError subclass.
 */
package com.orange.care.account.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.SerialName
import java.io.Serializable

/**
 * Fully qualified to avoid clashing with the imported java.io.Serializable.
 */
@kotlinx.serialization.Serializable
data class AvatarResponse(

    @SerialName("avatarId")
    val avatarId: String? = null) : AbstractError(), Serializable
