/*
 * Open class that keeps an AnalyticsService privately and declares no other members.
 */
package analytics3

import analytics2.AnalyticsService

open class AnalyticsContext(private val analyticsService: AnalyticsService)
