/*
 * Three destination kinds: a customer appointment, or an intervention with or without the
 * customer.
 */
package com.orange.care.dashboard.model

enum class DashBoardGeoLocDestinationType {
    CUSTOMER_APPOINTMENT,
    INTERVENTION_WITH_CUSTOMER,
    INTERVENTION_WITHOUT_CUSTOMER,
}
