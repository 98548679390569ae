/*
 * Holds one contract item's data, built from portfolio and dashboard model types, as an immutable
 * value that kotlinx.serialization can encode and decode.
 */
package com.orange.care.djingo.models

import com.orange.care.dashboard.model.IdentityHolder
import com.orange.care.portfolio.model.ContractInstallationArea
import com.orange.care.portfolio.model.ContractItemRole
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.ContractItemTelco
import com.orange.care.portfolio.model.ContractUsage
import com.orange.care.portfolio.model.ContractVertical
import com.orange.care.portfolio.model.PortfolioItemBrand
import kotlinx.serialization.Serializable

/**
 * With default settings, title and every nullable field lacking a default must be present when
 * decoding; the four flags may be omitted and then decode as false.
 */
@Serializable
data class HelpContractItem(
    val cid: String?,
    val status: ContractItemStatus?,
    val role: ContractItemRole?,
    val brand: PortfolioItemBrand?,
    val vertical: ContractVertical?,
    val contractInstallationArea: ContractInstallationArea?,
    val holder: IdentityHolder?,
    val title: String,
    val telco: ContractItemTelco?,
    val usage: ContractUsage?,
    val isMobile: Boolean = false,
    val hasUsageTv: Boolean = false,
    val isSoshInOrange: Boolean = false,
    val isOrangeInSosh: Boolean = false,
)
