/*
 * Orders map entries holding ConnectionTracker values by KPI session id, ascending, returning -1,
 * 0 or 1 from explicit comparisons, so large long ids cannot overflow the int result.
 */
package connection.tracking;

import java.util.Comparator;
import java.util.Map;

public final class SessionIdComparator implements Comparator<Object> {

	@Override
	public final int compare(Object object1, Object object2) {
		long sessionId = ((ConnectionTracker) ((Map.Entry) object1).getValue())
				.kpi.getSessionId();
		long comparaisonResult = ((ConnectionTracker) ((Map.Entry) object2).getValue())
				.kpi.getSessionId();
		if (sessionId < comparaisonResult) {
			return -1;
		} else if (sessionId > comparaisonResult) {
			return 1;
		} else {
			return 0;
		}
	}
}
