/*
 * Mutable model pairing an equipment's geographical filter options with the currently chosen
 * filter and usage code.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable

/**
 * Defaults let absent input fields decode as null, or as an empty filter list.
 */
@Serializable
data class Equipment (var id: String? = null,
                      var noConsumptionLabel: String? = null,
                      var lineNumber: String? = null,
                      var filterSelector: FilterSelector? = null,
                      var geographicalFilters: List<GeographicalFilter> = ArrayList(),
                      var selectedFilter: GeographicalFilter? = null,
                      var selectedUsageCode: String? = null) : java.io.Serializable
