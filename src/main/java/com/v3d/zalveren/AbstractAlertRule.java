/*
 * Base alert rule holding an untyped threshold that subclasses cast to their type.
 */
package com.v3d.zalveren;

import com.v3d.zalveren.external.manager.alerting.rule.EQAlertRuleBase;

public abstract class AbstractAlertRule<T> implements EQAlertRuleBase<T> 
{
	/**
	 * Threshold of this rule
	 */
	public Object threshold;
}
