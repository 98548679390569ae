/*
 * Lists the Ls section keys; each entry's @SerialName equals its nameValue, so JSON text and
 * nameValue hold the same hyphenated string.
 */
package com.orange.care.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx encodes each entry as its SerialName, not the constant name; by default an unlisted
 * string fails decoding.
 */
@Serializable
enum class Ls(val nameValue: String) {
    @SerialName("homelan") HOMELAN("homelan"),
    /**
     * Hyphenated names such as "offre-options" need SerialName since they cannot be Kotlin
     * identifiers.
     */
    @SerialName("offre-options") OFFRE_OPTIONS("offre-options"),
    @SerialName("discount-rights") DISCOUNT_RIGHTS("discount-rights"),
    @SerialName("equipements") EQUIPEMENTS("equipements"),
    @SerialName("dashboard") DASHBOARD("dashboard"),
    @SerialName("logique-mobile") LOGIQUE_MOBILE("logique-mobile"),
    @SerialName("compte") COMPTE("compte"),
    @SerialName("factures") FACTURES("factures"),
    @SerialName("reclamations") RECLAMATIONS("reclamations"),
    @SerialName("capping") CAPPING("capping"),
    @SerialName("famille") FAMILLE("famille"),
    @SerialName("stat-bi") STAT_BI("stat-bi"),
    @SerialName("documents") DOCUMENTS("documents"),
    @SerialName("mon-reseau") MON_RESEAU("mon-reseau"),
    @SerialName("rendez-vous") RENDEZ_VOUS("rendez-vous"),
    @SerialName("usages") USAGES("usages"),
    @SerialName("conso") CONSO("conso"),
    @SerialName("help-me") HELP_ME("help-me"),
    @SerialName("boutique") BOUTIQUE("boutique"),
    @SerialName("contrats") CONTRATS("contrats"),
    @SerialName("edito") EDITO("edito"),
    @SerialName("pushnotif") PUSHNOTIF("pushnotif"),
    /**
     * No companion lookup follows, so unlike Equipment there is no UNKNOWN fallback.
     */
    @SerialName("pcm") PCM("pcm")
}
