package com.v3d.zalveren.internal.kpi;

import android.os.Bundle;

import java.io.Serializable;

/**
 * A KPI record of the agent: formatted for logs, packed into a Bundle for listeners, known by its
 * id.
 */
public interface EQKpiInterface extends Serializable {
    String formatKpi();

    Bundle generateBundle();

    int getId();
}
