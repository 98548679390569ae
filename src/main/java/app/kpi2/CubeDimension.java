/*
 * Builds the three shared dimension instances once, in the static initializer, each with a column
 * name and a default value: 0, an empty string, or -1.
 */
package app.kpi2;

public abstract class CubeDimension {
    public static final DateDimension dateDimension;
    public static final QuadkeyDimension quadkeyDimension;
    public static final SubscriptionIdDimension subscriptionIdDimension;

    static {
        dateDimension = new DateDimension("DATE", 0L);
        quadkeyDimension = new QuadkeyDimension("QUADKEY", "");
        subscriptionIdDimension = new SubscriptionIdDimension("SUBSCRIPTION_ID", -1L);
    }
}
