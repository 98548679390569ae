package com.orange.care.portfolio.model

/**
 * Different types of Portfolio
 */
enum class PortfolioType {
    /**
     * Renaming a constant changes its name(), breaking valueOf lookups from stored strings.
     */
    CARAIBE,
    SOSH,
    SUSPENDED_THEFT,
    SUSPENDED_LOSS
}
