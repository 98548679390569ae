/*
 * Holds one category of installed services, with its items, nested subcategories, an optional
 * action and an optional push service.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx decoding fills absent keys with null;
 * java.io.Serializable also permits Java object serialization.
 */
@Serializable
data class InstalledServiceCategory(
        var id: String? = null,
        var label: String? = null,
        var items: ArrayList<InstalledServiceItem>? = null,
        var subCategories: ArrayList<InstalledServiceSubCategory>? = null,
        var action: Action? = null,
        var pushService: PushService? = null) : java.io.Serializable
