package app.conversation2;

import com.evdedex.infra.auth.LPAuthenticationParams;

import dispatch.ServiceConfig;
import message.AccountData;
import storage.AccountSession;
import storage.PreferenceStore;

/**
 * One brand's account in the messaging SDK session (AccountsController.accounts): its auth params,
 * its service endpoints (cached per brand) and its auth session.
 */
public final class BrandAccount {

    public LPAuthenticationParams authParams;
    public final ServiceConfig connectionParams;
    public final AccountSession session = new AccountSession();
    /** Null until the site settings say whether step up is on. */
    public Boolean stepUpEnabled;
    public boolean stepUpRequested;

    public BrandAccount(String brandId, LPAuthenticationParams authParams) {
        this.authParams = authParams;
        this.connectionParams = new ServiceConfig(brandId);
    }

    /** The bearer of the authenticated session, null before authentication. */
    public final String getToken() {
        AccountData data = session.getSessionData();
        return data == null ? null : data.token;
    }

    /** The cached endpoint of a service ("asyncMessagingEnt", "tokenizer", ...), as ServiceConfig.applyUpdate stores it. */
    public final String getServiceUrl(String serviceName) {
        return PreferenceStore.getInstance().getString(serviceName, connectionParams.environment, null);
    }
}
