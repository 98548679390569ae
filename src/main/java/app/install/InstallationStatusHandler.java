/*
 * Turns each installation-status result into a change on the install step fragment and decides
 * whether status polling goes on. On Success it shows the content and then acts on the reported
 * status. READY, DISCOVERED and NOT_FOUND each stop the timer, while any other status, including
 * null, asks for another poll until the server says that retries have ended. Failure shows the
 * content and a connection error, Empty does nothing, and any other result type throws
 * NoWhenBranchMatchedException. The handler keeps no state of its own: every timer, model and view
 * change goes through the fragment and its view model.
 */
package app.install;

import app.appointment.model.ApiResult2;

import com.orange.care.equipment.model.InstallationStatus;
import com.orange.care.equipment.model.LBModel;
import com.orange.care.equipment.model.ElbeDexInstallationStatus;
import com.orange.care.equipment.model.vm.InstallationViewModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InstallationStatusHandler implements Function1 {
    public final InstallStepFragment controller;

    public InstallationStatusHandler(InstallStepFragment installStepFragment) {
        this.controller = installStepFragment;
    }

    @Override
    public final Object invoke(Object result) {
        ElbeDexInstallationStatus elbeDexInstallationStatus;
        // The cast assumes the observed value is an ApiResult2, so any other type throws
        // ClassCastException here.
        ApiResult2 apiResult2 = (ApiResult2) result;
        boolean z = apiResult2 instanceof ApiResult2.Success;
        InstallStepFragment installStepFragment = this.controller;
        if (z) {
            installStepFragment.setContentShown(true, true);
            // Success data is read as an ElbeDexInstallationStatus, so a Success that carries any
            // other type fails at this cast.
            elbeDexInstallationStatus = (ElbeDexInstallationStatus) ((ApiResult2.Success) apiResult2).data;
            InstallationStatus status = elbeDexInstallationStatus.getStatus();
            // A null status falls into the default branch.
            switch (status == null ? InstallationStatus.UNKNOWN : status) {
                case READY:
                    // Each named case cancels the timer first. Only the default branch can keep
                    // polling.
                    installStepFragment.getViewModel().cancelTimer();
                    installStepFragment.showDone();
                    break;
                case DISCOVERED:
                    installStepFragment.getViewModel().cancelTimer();
                    InstallationViewModel viewModel = installStepFragment.getViewModel();
                    String productClass = elbeDexInstallationStatus.getProductClass();
                    // A missing product class is sent to the health request as an empty string,
                    // never as null.
                    if (productClass == null) {
                        productClass = "";
                    }
                    viewModel.getElbedexHealth(productClass);
                    break;
                case NOT_FOUND:
                    installStepFragment.getViewModel().cancelTimer();
                    installStepFragment.loadInstallationInfos();
                    break;
                default:
                    // While retries remain, poll again with the server's retryAfter, maxDelay and
                    // timestamp. Once retries end, stop and load the installation infos, the same
                    // as NOT_FOUND.
                    if (!elbeDexInstallationStatus.getHasRetryEnded()) {
                        InstallationViewModel viewModel2 = installStepFragment.getViewModel();
                        LBModel lBModel = installStepFragment.getElbedexModel();
                        // The product class for the next poll comes from the fragment's stored
                        // model, not from this response, and it is null when no model is set.
                        viewModel2.getElbedexInstallationStatusWithRetry(lBModel != null ? lBModel.getProductClass() : null, elbeDexInstallationStatus.getRetryAfter(), elbeDexInstallationStatus.getMaxDelay(), elbeDexInstallationStatus.getTimestamp());
                        // The max delay from this response is also stored on the view model after
                        // the retry request is issued.
                        installStepFragment.getViewModel().setCurrentMaxDelay(elbeDexInstallationStatus.getMaxDelay());
                        // The startup step stays on screen while polling continues.
                        installStepFragment.showStartupStep();
                        break;
                    } else {
                        installStepFragment.getViewModel().cancelTimer();
                        installStepFragment.loadInstallationInfos();
                        break;
                    }
            }
        } else if (apiResult2 instanceof ApiResult2.Failure) {
            installStepFragment.setContentShown(true, true);
            installStepFragment.showConnectionError();
        } else if (!(apiResult2 instanceof ApiResult2.Empty)) {
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
