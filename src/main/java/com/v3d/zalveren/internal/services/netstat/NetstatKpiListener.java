package com.v3d.zalveren.internal.services.netstat;

import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.base.EQNetstatKpi;

import app.kpi2.ActivityPartMapper;
import app.kpi2.BundledRequest;
import app.kpi2.GpsStatusMapper;
import app.kpi2.JsonUtil;
import com.v3d.abstractgls.activity.ActivityInformation;
import locationprovider.LocationFix;
import app.location.client.LocationRequest;

/**
 * Completes a closed connectivity session's KPI with the location found for it, then sends it.
 */
public final class NetstatKpiListener extends LocationRequest.LocationRequestCallback {
    public final NetworkConnectivityConfig owner;
    public final EQNetstatKpi kpi;

    public NetstatKpiListener(NetworkConnectivityConfig owner, EQNetstatKpi kpi) {
        this.owner = owner;
        this.kpi = kpi;
    }

    @Override
    public void onLocationInformation(LocationFix previousInformation, LocationFix currentInformation) {
        if (kpi.getGpsInfos() != null) {
            GpsStatusMapper.applyLocation(kpi.getGpsInfos(), currentInformation);
        }
    }

    @Override
    public void onActivityInformation(ActivityInformation activityInformation) {
        if (kpi.getActivity() != null) {
            ActivityPartMapper.fillActivityPart(kpi.getActivity(), activityInformation);
        }
    }

    @Override
    public void onRequestFinished(LocationRequest request, LocationFix locationInformation, ActivityInformation activityInformation) {
        Bundle extras = new Bundle();
        extras.putSerializable("isResult", true);
        JsonUtil.send(new BundledRequest(extras, kpi), owner.controller.configManager);
    }
}
