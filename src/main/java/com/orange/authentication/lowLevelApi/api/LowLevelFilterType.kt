package com.orange.authentication.lowLevelApi.api

/**
 * Kind of account an identity belongs to, as read from its connection type and level.
 */
enum class LowLevelFilterType {
    business, mobile, internet, merged, nsru
}
