/*
 * Final subclass of AnalyticsTracker that adds no members of its own.
 */
package collection;

public final class DefaultCollectionConfig extends AnalyticsTracker {
}
