package com.orange.care.portfolio.model

import org.junit.Assert.assertEquals
import org.junit.Test

class PortfolioItemTypeTest {
    @Test
    fun prepaidAndPostpaidMobileNamesGiveTheirOwnTypes() {
        assertEquals(PortfolioItemType.MOBILE_PREPAID, PortfolioItemType.fromString("mobilePrepaid"))
        assertEquals(PortfolioItemType.MOBILE_POSTPAID, PortfolioItemType.fromString("mobilePostpaid"))
        assertEquals(PortfolioItemType.MOBILE, PortfolioItemType.fromString("mobile"))
    }
}
