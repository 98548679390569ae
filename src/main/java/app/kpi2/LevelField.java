package app.kpi2;

import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;

import java.util.ArrayList;
import java.util.List;

public abstract class LevelField {
    /**
     * The battery level (%) of a battery sample, read at the end of its kpi; the battery alert
     * query compares it with the current level.
     */
    public static final AbstractTableQuery levelField = new AbstractTableQuery("battery_level", ConstantPool.longFormatter, 0L) {
        @Override
        public final List execute(SessionMarker record) {
            List<Long> list = new ArrayList<>(1);
            EQTbmKpi sample = (EQTbmKpi) record;
            list.add(Long.valueOf(sample.getBatteryInfoEnd().getBatteryLevel()));
            return list;
        }
    };
}
