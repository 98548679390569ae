package com.orange.authentication.manager.highLevelApi.client.api

import com.orange.authentication.lowLevelApi.api.LowLevelFilterType
import com.orange.authentication.lowLevelApi.api.LowLevelFilterType.business
import com.orange.authentication.lowLevelApi.api.LowLevelFilterType.internet
import com.orange.authentication.lowLevelApi.api.LowLevelFilterType.merged
import com.orange.authentication.lowLevelApi.api.LowLevelFilterType.mobile
import com.orange.authentication.lowLevelApi.api.LowLevelFilterType.nsru

/**
 * Which kinds of account the sign-in screens accept, as the set of filter types each rule lets in.
 */
enum class ClientAuthenticationApiFilterRule(vararg val filterTypes: LowLevelFilterType) {
    NO_RULE(business, mobile, internet, merged, nsru),
    NONE,
    BUSINESS(business),
    MOBILE_OR_MERGED(mobile, merged),
    INTERNET_OR_MERGED(internet, merged),
    INTERNET_OR_MERGED_NSRU(internet, merged, nsru),
    MOBILE_OR_INTERNET_OR_MERGED(mobile, internet, merged),
    MOBILE_OR_INTERNET_OR_MERGED_NSRU(mobile, internet, merged, nsru),
    NSRU(nsru)
}
