package rules;

/**
 * The period over which an alert's threshold is counted. Alerts store it as its ordinal
 * (AlertManager's rule_period column) and UsageRecordBase picks the counting window from it:
 * 0 from today 00:00, 1 the last 7 days, 2 the last 30 days, 3 the current billing period.
 */
public enum RulePeriod {
    DAY,
    WEEK,
    MONTH,
    BILLING_PERIOD
}
