package app.stats2;

import java.util.ArrayList;

import kpi.ContactEventBase;

/**
 * Adds nothing to ArrayList; it only fixes the element type to ContactEventBase.
 */
public final class UsageMetricList extends ArrayList<ContactEventBase> {

	public UsageMetricList(int initialCapacity) {
		super(initialCapacity);
	}
}
