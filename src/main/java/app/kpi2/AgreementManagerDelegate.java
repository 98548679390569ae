/*
 * Forwards each agreement call to the AgreementManager looked up under "agreement_manager",
 * fetching it again on every call instead of holding a reference. The status, accepted and revoke
 * methods go to license getters, checks and setters. The required, version and accept methods go
 * to privacy ones. The int argument or result passes through unchanged.
 */
package app.kpi2;

import app.agreement.AgreementManager;

public final class AgreementManagerDelegate extends AgreementManagerApi.AgreementManagerBase {
    @Override
    public final int getAgreementStatus() {
        return ((AgreementManager) KernelHelper.getManager2("agreement_manager")).getLicenseVersion();
    }

    @Override
    public final boolean isAgreementAccepted(int i) {
        return ((AgreementManager) KernelHelper.getManager2("agreement_manager")).isLicenseOutdated(i);
    }

    @Override
    public final boolean isAgreementRequired(int i) {
        return ((AgreementManager) KernelHelper.getManager2("agreement_manager")).isPrivacyOutdated(i);
    }

    @Override
    public final int getAgreementVersion() {
        return ((AgreementManager) KernelHelper.getManager2("agreement_manager")).getPrivacyVersion();
    }

    @Override
    public final void acceptAgreement(int i) {
        ((AgreementManager) KernelHelper.getManager2("agreement_manager")).setPrivacyVersion(i);
    }

    @Override
    public final void revokeAgreement(int i) {
        ((AgreementManager) KernelHelper.getManager2("agreement_manager")).setLicenseVersion(i);
    }
}
