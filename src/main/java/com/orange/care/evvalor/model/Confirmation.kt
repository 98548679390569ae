package com.orange.care.evvalor.model

import kotlinx.serialization.Serializable

/** The "confirmation" block of an e-bill answer; no screen reads its content. */
@Serializable
class Confirmation : java.io.Serializable
