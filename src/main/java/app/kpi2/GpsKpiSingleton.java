/*
 * Lazily creates one shared holder for an EQGpsKpiPart, using LOCK so that concurrent first calls
 * create only one instance.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

public final class GpsKpiSingleton {
    /**
     * Only the creation of the instance is synchronized; reads and writes of this field are not
     * guarded by LOCK.
     */
    public EQGpsKpiPart gpsPart;

    public static final Object LOCK = new Object();

    public static GpsKpiSingleton instance;

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static GpsKpiSingleton getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new GpsKpiSingleton();
            }

            return instance;
        }
    }
}
