package bearer;

import java.util.ArrayList;
import java.util.List;

import app.kpi2.AbstractTableQuery;
import app.kpi2.LongFormatter;
import app.kpi2.SessionMarker;
import app.metrics.storage.BearerRecord;

/**
 * The value of BestCustomerBearerMetricCube: the DATE a bearer code was last recorded, which the
 * cube's retention and the 30-day best-technology query read.
 */
public final class BestCustomerBearerMetrics {

    public static final AbstractTableQuery BEARER_METRIC = new AbstractTableQuery("DATE", new LongFormatter(), 0L) {
        @Override
        public List execute(SessionMarker sessionMarker) {
            if (!(sessionMarker instanceof BearerRecord)) {
                return null;
            }
            ArrayList<Object> values = new ArrayList<>(1);
            values.add(((BearerRecord) sessionMarker).date);
            return values;
        }
    };

    private BestCustomerBearerMetrics() {
    }
}
