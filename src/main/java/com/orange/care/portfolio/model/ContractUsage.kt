package com.orange.care.portfolio.model

import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * Data class containing usage details and his specific brand
 * **/
@kotlinx.serialization.Serializable
data class ContractUsage (
    val usageType: String? = null,
    val usageTypeLabel: String? = null,
    val usageCode: String? = null,
    val usageLine: String? = null,
    val usageModel: String? = null,
    val usageBrand: String? = null,

    @SerialName("contractId")
    var cid: String? = null,

    @SerialName("brand")
    var contractBrand: PortfolioItemBrand? = null,
    val usageDeviceImageList: List<DeviceImage>? = null,
    val usageDeviceId: String? = null,
) : Serializable
