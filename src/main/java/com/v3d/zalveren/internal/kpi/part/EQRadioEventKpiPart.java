package com.v3d.zalveren.internal.kpi.part;

import java.util.ArrayList;

/**
 * The radio changes seen while the part is collected (RadioEventDispatcher adds one radio part per
 * change); the voice KPI reads them to follow the bearers of a call. Callers synchronize on the
 * part while they read the list.
 */
public class EQRadioEventKpiPart extends KpiPart {
    private static final long serialVersionUID = 1L;

    private final ArrayList<EQRadioKpiPart> mRadioEventList = new ArrayList<>();

    public void addRadioEvent(EQRadioKpiPart radioPart) {
        mRadioEventList.add(radioPart);
    }

    public ArrayList<EQRadioKpiPart> getRadioEventList() {
        return mRadioEventList;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public String toString() {
        return "EQRadioEventKpiPart{radioEvents=" + mRadioEventList + '}';
    }
}
