/*
 * Handles the installation-infos result for the install step fragment and picks the outcome
 * screen. Empty only shows the content, and Failure shows the install-KO screen. On Success, while
 * configuration is not done, infos that report isPlpAuPm with one of the two PLP_AU_PM
 * intervention types store their cfsid as the plugged value on the view model. The fragment then
 * shows either the at-home done screen or the feedback screen. Every other Success also ends on
 * the install-KO screen.
 */
package app.install;

import app.appointment.model.ApiResult2;

import com.orange.care.equipment.model.InstallationInfos;
import com.orange.care.equipment.model.InterventionType;
import com.orange.care.equipment.model.vm.InstallationViewModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InterventionTypeHandler implements Function1 {
    public final InstallStepFragment controller;

    public InterventionTypeHandler(InstallStepFragment installStepFragment) {
        this.controller = installStepFragment;
    }

    @Override
    public final Object invoke(Object result) {
        ApiResult2 apiResult2 = (ApiResult2) result;
        boolean z = apiResult2 instanceof ApiResult2.Empty;
        InstallStepFragment installStepFragment = this.controller;
        if (z) {
            installStepFragment.setContentShown(true, true);
        } else if (apiResult2 instanceof ApiResult2.Success) {
            // The two checks run in this order and each returns early when it matches, so at most
            // one fires. When configuration is already done, both are skipped.
            if (!installStepFragment.getViewModel().isConfigDone()) {
                InstallationInfos installationInfos = (InstallationInfos) ((ApiResult2.Success) apiResult2).data;
                if (installationInfos.isPlpAuPm() && installationInfos.getInterventionType() == InterventionType.PLP_AU_PM_WITH_CUSTOMER_AT_HOME) {
                    InstallationViewModel viewModel = installStepFragment.getViewModel();
                    String cfsid = installationInfos.getCfsid();
                    // A null cfsid is stored as an empty string.
                    if (cfsid == null) {
                        cfsid = "";
                    }
                    viewModel.setElbedexPlugged(cfsid);
                    installStepFragment.showPlpPmAtHomeDone();
                    return Unit.INSTANCE;
                }
            }
            if (!installStepFragment.getViewModel().isConfigDone()) {
                InstallationInfos installationInfos2 = (InstallationInfos) ((ApiResult2.Success) apiResult2).data;
                if (installationInfos2.isPlpAuPm() && installationInfos2.getInterventionType() == InterventionType.PLP_AU_PM_WITHOUT_CUSTOMER_AT_HOME) {
                    InstallationViewModel viewModel2 = installStepFragment.getViewModel();
                    String cfsid2 = installationInfos2.getCfsid();
                    if (cfsid2 == null) {
                        cfsid2 = "";
                    }
                    viewModel2.setElbedexPlugged(cfsid2);
                    installStepFragment.showPlpFeedback();
                    return Unit.INSTANCE;
                }
            }
            // Reached for a Success when configuration is done, when isPlpAuPm is false, or when
            // the intervention type is neither of the two checked values.
            installStepFragment.showInstallKo();
        } else if (apiResult2 instanceof ApiResult2.Failure) {
            installStepFragment.showInstallKo();
        } else {
            // Empty, Success and Failure are all handled above, so only some other result type
            // reaches this throw.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
