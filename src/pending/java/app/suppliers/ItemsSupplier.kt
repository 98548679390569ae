/*
 * Acts as a no-argument function whose result depends on variant: APP_ITEM yields a portfolio
 * brand descriptor, and any other value yields a list of fetcher key and type pairs.
 */
package app.suppliers

import coil3.util.FetcherServiceLoaderTarget
import com.orange.care.portfolio.model.PortfolioItemBrand
import kotlin.reflect.KClass
import z7.FetcherPriorityComparator

class ItemsSupplier(private val variant: Int) : () -> Any {

    override fun invoke() = when (variant) {
        APP_ITEM -> {
            PortfolioItemBrand.createDescriptor()
        }

        else -> {
            // Targets are sorted with FetcherPriorityComparator, and each one whose type() is
            // non-null adds its a() key with that type in sorted order; null-typed targets are
            // dropped.
            ArrayList<Pair<*, KClass<*>>>().apply {
                s8.v_2.a.value.sortedWith(FetcherPriorityComparator())
                    .forEach { item ->
                        @Suppress("UNCHECKED_CAST")
                        val target = item as FetcherServiceLoaderTarget<Any>
                        val fetcherKey = target.a()
                        val fetcherType = target.type()
                        if (fetcherType != null)
                            add(fetcherKey to fetcherType)
                    }
            }
        }
    }

    companion object {
        const val APP_ITEM = 0
    }
}
