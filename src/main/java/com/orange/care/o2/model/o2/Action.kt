/*
 * Holds an action with an optional id, title and target link, each defaulting to null. It
 * serializes with kotlinx.serialization, using TargetSerializer for target, and also implements
 * Java Serializable.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.TargetSerializer
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class Action(
        var id: String? = null,
        var title: String? = null,
        @Serializable(with = TargetSerializer::class)
        var target: Link? = null
) : JavaSerializable
