package com.v3d.zalveren.internal.services.information;

import android.content.Context;

import app.kpi2.DqaInformation;
import app.kpi2.TicketSource;
import app.network5.ApiClient;

/**
 * Holds the information_manager configuration of the current snapshot. ManagerRegistry2 builds it
 * from that entry and ConfigReloadAction rebuilds it when the entry changes.
 */
public class InformationManager implements TicketSource {
    public final Context context;
    public final DqaInformation configuration;
    public final ApiClient client;

    public InformationManager(Context context, DqaInformation configuration, ApiClient client) {
        this.context = context;
        this.configuration = configuration;
        this.client = client;
    }

    public DqaInformation getConfiguration() {
        return this.configuration;
    }

    @Override
    public String getName() {
        // Same name as the service binder InformationService.
        return "INFORMATION_MANAGER";
    }
}
