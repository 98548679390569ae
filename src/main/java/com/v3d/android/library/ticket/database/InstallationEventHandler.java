/*
 * Adapts two unrelated callbacks to one Kotlin Function1. With classId 0 it passes an ArrayMap to
 * the ticket DAO's message relationship fetch. With any other classId it reacts to an installation
 * status result on an install step fragment. The target must have the type that the chosen branch
 * casts to, or invoke throws ClassCastException.
 */
package com.v3d.android.library.ticket.database;

import com.orange.care.equipment.model.InstallationStatus;
import com.orange.care.equipment.model.LBModel;
import com.orange.care.equipment.model.ElbeDexInstallationStatus;
import com.orange.care.equipment.model.vm.InstallationViewModel;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.appointment.model.ApiResult2;
import app.install.InstallStepFragment;

/** Shared callback; {@code classId} selects which of the two behaviours runs. */
public final class InstallationEventHandler implements Function1 {
    /**
     * 0 selects the DAO branch; every other value selects the fragment branch.
     */
    public final int classId;
    public final Object target;

    public InstallationEventHandler(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                ((TicketDao_Impl) this.target).__fetchRelationshipmessagesAsMessageEntity((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                InstallStepFragment installStepFragment = (InstallStepFragment) this.target;
                ApiResult2 apiResult = (ApiResult2) obj;
                if (apiResult instanceof ApiResult2.Success) {
                    ElbeDexInstallationStatus elbeDexInstallationStatus = (ElbeDexInstallationStatus) ((ApiResult2.Success) apiResult).data;
                    // A READY status shows the done screen whatever the retry state, because the
                    // retry-ended check below runs only when the status is not READY.
                    if (elbeDexInstallationStatus.getStatus() == InstallationStatus.READY) {
                        installStepFragment.showDone();
                    } else if (elbeDexInstallationStatus.getHasRetryEnded()) {
                        // Once retries have ended, configuration is marked done and installation
                        // info is reloaded instead of polling again.
                        installStepFragment.getViewModel().setConfigDone(true);
                        installStepFragment.loadInstallationInfos();
                    } else {
                        // The same max delay is stored on the view model and passed to the health
                        // retry call below, so both see one value.
                        installStepFragment.getViewModel().setCurrentMaxDelay(elbeDexInstallationStatus.getMaxDelay());
                        installStepFragment.showConfigStep();
                        InstallationViewModel viewModel = installStepFragment.getViewModel();
                        LBModel lBModel2 = installStepFragment.getElbedexModel();
                        String productClass = lBModel2 != null ? lBModel2.getProductClass() : null;
                        // Falls back to an empty product class when elbedexModel or its product class
                        // is null.
                        if (productClass == null) {
                            productClass = "";
                        }
                        viewModel.getElbedexHealthWithRetry(productClass, elbeDexInstallationStatus.getMaxDelay(), elbeDexInstallationStatus.getRetryAfter());
                    }
                } else if (apiResult instanceof ApiResult2.Failure) {
                    // A failed result only shows the connection error; no retry starts from this
                    // handler.
                    installStepFragment.showConnectionError();
                }
                // An ApiResult2 that is neither Success nor Failure changes nothing.
                return Unit.INSTANCE;
        }
    }
}
