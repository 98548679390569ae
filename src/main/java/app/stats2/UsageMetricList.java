package app.stats2;

import java.util.ArrayList;

import app.kpi2.Dimension;

/**
 * Adds nothing to ArrayList; it only fixes the element type to Dimension.
 */
public final class UsageMetricList extends ArrayList<Dimension> {

	public UsageMetricList(int initialCapacity) {
		super(initialCapacity);
	}
}
