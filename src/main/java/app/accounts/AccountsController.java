/*
 * Looks up per-brand account state in the accounts map, keyed by brand id, and derives connection
 * details from it: pinning keys, the cached service config, auth params, the token, service URLs
 * and the websocket URL. Every brand-scoped method goes through getAccount. When a brand has no
 * entry, each method except getAccount logs ERR_00000162 and returns null, false or an empty list
 * instead of throwing. The accounts map must be assigned before any call, because getAccount
 * dereferences it directly.
 */
package app.accounts;

import android.net.Uri;
import android.text.TextUtils;

import com.evdedex.infra.auth.LPAuthenticationParams;

import auth.AuthType;
import app.common.Log2;
import app.conversation2.BrandAccount;
import dispatch.ServiceConfig;
import app.errors.ErrorCode;
import storage.AccountSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class AccountsController {

    /**
     * Never written within this class, so a brand missing from it sends every lookup method down
     * its not-found branch.
     */
    public HashMap<String, BrandAccount> accounts;

    public DeviceInfo connectionFactory;


    /**
     * Tags are resolved in order: first the account's own authParams, then the loginAuthParams in
     * the session data, and otherwise a new empty list. An unknown brand gets
     * Collections.emptyList, which is immutable, so callers must not add to that result. The final
     * fallback returns a mutable ArrayList.
     */
    public final List<String> getCertificatePinningKeys(String brandId) {
        BrandAccount accountService = getAccount(brandId);

        AccountSession sessionStorage;
        if (accountService == null) {
            Log2.error("AccountsController", ErrorCode.ERR_00000162, "getCertificatePinningKeys: getAccount returns null for brand with id: " + brandId);
            return Collections.emptyList();
        } else {
            sessionStorage = accountService.session;
        }

        LPAuthenticationParams lpAuthParams = accountService.authParams;
        if (lpAuthParams != null) {
            return lpAuthParams.tags;
        }
        // The session is read without a null check, so any account that reaches this line must
        // have one.
        if (sessionStorage.getSessionData() != null) {
            LPAuthenticationParams lpAuthParamsOppositeLogin = sessionStorage.getSessionData().loginAuthParams;
            if (lpAuthParamsOppositeLogin != null) {
                return lpAuthParamsOppositeLogin.tags;
            }
        }
        return new ArrayList<>();
    }


    public final ServiceConfig getConnectionParamsCache(String brandId) {
        BrandAccount accountService = getAccount(brandId);
        if (accountService == null) {
            Log2.error("AccountsController", ErrorCode.ERR_00000162, "getConnectionParamsCache: getAccount returns null for brand with id: " + brandId);
            return null;
        }

        ServiceConfig connectionParamsCache = accountService.connectionParams;
        return connectionParamsCache;
    }


    public final LPAuthenticationParams getLPAuthenticationParams(String brandId) {
        BrandAccount accountService = getAccount(brandId);
        if (accountService == null) {
            Log2.error("AccountsController", ErrorCode.ERR_00000162, "getLPAuthenticationParams: getAccount returns null for brand with id: " + brandId);
            return null;
        }

        LPAuthenticationParams lpAuthParams = accountService.authParams;
        return lpAuthParams;
    }
    /**
     * Returns true only when authParams carries AuthType.UN_AUTH. For a known brand, authParams
     * must be non-null, because it is dereferenced here.
     */
    public final boolean isInUnAuthMode(String brandId) {
        BrandAccount accountService = getAccount(brandId);
        if (accountService == null) {
            Log2.error("AccountsController", ErrorCode.ERR_00000162, "isInUnAuthMode: getAccount returns null for brand with id: " + brandId);
            return false;
        }

        LPAuthenticationParams lpAuthParams = accountService.authParams;
        return lpAuthParams.authType == AuthType.UN_AUTH;
    }


    /**
     * For a known brand, connectionParams must be set, because its flag is read directly.
     */
    public final boolean isAutoMessagesEnabled(String brandId) {
        BrandAccount accountService = getAccount(brandId);
        if (accountService == null) {
            Log2.error("AccountsController", ErrorCode.ERR_00000162, "isAutoMessagesEnabled: getAccount returns null for brand with id: " + brandId);
            return false;
        }

        ServiceConfig connectionParamsCache = accountService.connectionParams;
        return connectionParamsCache.autoMessagesEnabled;
    }


    public final String getToken(String brandId) {
        BrandAccount accountService = getAccount(brandId);
        if (accountService == null) {
            Log2.error("AccountsController", ErrorCode.ERR_00000162, "getToken: getAccount returns null for brand with id: " + brandId);
            return null;
        }
        String bearer = accountService.getToken();
        return bearer;
    }




    public final String getConnectionUrl(String brandId) {
        BrandAccount accountService = getAccount(brandId);
        if (accountService == null) {
            Log2.error("AccountsController", ErrorCode.ERR_00000162, "getConnectionUrl: getAccount returns null for brand with id: " + brandId);
            return null;
        }
        String asyncEntHost = accountService.getServiceUrl("asyncMessagingEnt");
        String token = accountService.getToken();

        if (TextUtils.isEmpty(asyncEntHost) || TextUtils.isEmpty(token)) {
            return null;
        }
        // The positional specifiers %1$s and %2$s place the host and the brand id.
        Uri uri = Uri.parse(String.format("wss://%1$s/ws_api/account/%2$s/messaging/consumer", asyncEntHost, brandId));
        uri = uri.buildUpon().appendQueryParameter("v", String.valueOf(3)).build();

        return uri.toString();
    }

    /**
     * Applies the same checks and path as getConnectionUrl but leaves out the v query parameter,
     * returning the bare formatted string.
     */
    public final String getConnectionUrlForLogs(String brandId) {
        BrandAccount accountService = getAccount(brandId);
        if (accountService == null) {
            Log2.error("AccountsController", ErrorCode.ERR_00000162, "getConnectionUrlForLogs: getAccount returns null for brand with id: " + brandId);
            return null;
        }
        String asyncEntHost = accountService.getServiceUrl("asyncMessagingEnt");
        String token = accountService.getToken();

        if (TextUtils.isEmpty(asyncEntHost) || TextUtils.isEmpty(token)) {
            return null;
        }

        return String.format("wss://%1$s/ws_api/account/%2$s/messaging/consumer", asyncEntHost, brandId);

    }

    public final BrandAccount getAccount(String brandId) {
        return accounts.get(brandId);
    }

    public final String getServiceUrl(String brandId, String serviceName) {
        BrandAccount accountService = getAccount(brandId);
        if (accountService == null) {
            Log2.error("AccountsController", ErrorCode.ERR_00000162, "getServiceUrl: getAccount returns null for brand with id: " + brandId);
            return null;
        }

        String serviceUrl = accountService.getServiceUrl(serviceName);
        return serviceUrl;
    }
}
