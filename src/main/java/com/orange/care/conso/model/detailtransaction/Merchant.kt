/*
 * Carries optional merchant details, such as name, phone and links, for a transaction's detail
 * view.
 */
package com.orange.care.conso.model.detailtransaction

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx decoding accepts input that omits any field; the
 * class also implements Java Serializable.
 */
@Serializable
data class Merchant(
    val name: String? = null,
    val restrictionLevel: Int? = null,
    val phone: String? = null,
    val supportUrl: DetailTransactionLink? = null,
    val contactBloc: String? = null,
    val webSiteLink: DetailTransactionLink? = null,
    val annuaireLink: DetailTransactionLink? = null
) : java.io.Serializable
