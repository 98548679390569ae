/*
 * Holds the TV section of an equipment dashboard as one immutable value made of optional actions,
 * device lists, PushAdvice entries and titles.
 */
package com.orange.care.equipment.model.dashboardtv

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx decoding treats absent keys as null rather than
 * failing, and java.io.Serializable lets the same value be passed through Java serialization.
 */
@Serializable
data class TvService(
    val addContent: TvAction? = null,
    val addDevice: TvAction? = null,
    val additionalDevices: List<TvDevice>? = null,
    val assistanceTV: TvAction? = null,
    val consoDetail: TvAction? = null,
    val devices: List<TvDevice>? = null,
    val moreContent: List<PushAdvice>? = null,
    val pushAdditionalDevices: List<PushAdvice>? = null,
    val pushTvPrograms: List<PushAdvice>? = null,
    val service24: TvAction? = null,
    val shareTV: PushAdvice? = null,
    val tvChannels: TvAction? = null,
    val tvPrograms: List<TvAction>? = null,
    val moreContentTitle: String? = null,
    val accessibleMoreContentTitle: String? = null
) : java.io.Serializable
