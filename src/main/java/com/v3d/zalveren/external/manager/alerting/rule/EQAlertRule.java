package com.v3d.zalveren.external.manager.alerting.rule;

/**
 * An alert rule with a numeric threshold of type T.
 */
public interface EQAlertRule<T> extends EQAlertRuleBase<T> {
}
