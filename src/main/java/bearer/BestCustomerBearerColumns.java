package bearer;

import java.util.ArrayList;
import java.util.List;

import app.kpi2.Dimension;
import app.kpi2.SessionMarker;
import app.metrics.storage.BearerRecord;

/**
 * The dimension of BestCustomerBearerMetricCube: the bearer code of a BearerRecord.
 */
public final class BestCustomerBearerColumns {

    public static final Dimension BEARER = new Dimension("BEARER", 0L) {
        @Override
        public List<Object> getValues(SessionMarker input) {
            if (!(input instanceof BearerRecord)) {
                return null;
            }
            ArrayList<Object> values = new ArrayList<>(1);
            values.add((long) ((BearerRecord) input).bearer);
            return values;
        }
    };

    private BestCustomerBearerColumns() {
    }
}
