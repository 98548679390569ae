/*
 * Builds one analytics service from the app's analytics configuration and hands it to two eagerly
 * created singletons, an adapter over AnalyticsEvents and an observer over AnalyticsContext, so
 * both act on the same service state.
 */
package analytics2

import analytics3.AnalyticsContext
import analytics3.AnalyticsEvents
import app.broadcast2.AnalyticsConfig

/**
 * Singleton providers sharing one analytics service.
 */
abstract class AnalyticsProviders {

    companion object {
        // Single shared analytics service instance
        @JvmField
        val analyticsService = AnalyticsConfig.instance.getAnalyticsService()
    }

    class AnalyticsAdapter(service: AnalyticsService) : AnalyticsEvents(service) {
        /**
         * Created when the nested class is first loaded, reading the outer companion's already
         * built shared service.
         */
        companion object {
            @JvmField
            val instance = AnalyticsAdapter(AnalyticsProviders.analyticsService)
        }
    }

    class AnalyticsObserver(service: AnalyticsService) : AnalyticsContext(service) {
        companion object {
            @JvmField
            val instance = AnalyticsObserver(AnalyticsProviders.analyticsService)
        }
    }
}
