/*
 * Lists the states a portfolio item can be in; it is Java-serializable and has no kotlinx
 * annotations.
 */
package com.orange.care.portfolio.model

import java.io.Serializable

enum class PortfolioItemState : Serializable {
    DELEGATED,
    HELD,
    LOGGED,
    NORMAL,
    SUGGESTED,
    SUSPENDED_THEFT,
    SUSPENDED_LOSS,
    VIM_ELIGIBLE
}
