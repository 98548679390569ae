package app.kpi2;

import java.util.HashMap;

public final class ModelCallStatusCodes {
    public final HashMap byName = new HashMap();
    public final HashMap byId = new HashMap();
}
