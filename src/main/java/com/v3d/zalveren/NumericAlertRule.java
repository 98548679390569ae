/*
 * Numeric rule base adding an observed Number next to the inherited threshold.
 */
package com.v3d.zalveren;

import com.v3d.zalveren.external.manager.alerting.rule.EQAlertRule;

public abstract class NumericAlertRule<T> extends AbstractAlertRule<T> implements	EQAlertRule<T>
{
	/**
	 * Observed
	 */
	public Number observed;
}
