/*
 * Declares the client-facing contract built around identities, listeners and Android activities;
 * it holds no code, so all behavior comes from implementations. Results come back in four ways:
 * plain return values, listener interfaces, Kotlin Function0 or Function1 callbacks, and a
 * MutableLiveData supplied by the caller. Many of the methods declare the checked
 * ClientAuthenticationApiException, so callers must either catch it or propagate it.
 */
package com.orange.authentication.manager.highLevelApi.client.api;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.orange.authentication.lowLevelApi.api.AuthenticationMeansListener;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;
import com.orange.authentication.lowLevelApi.api.SsoPackage;


import java.net.HttpCookie;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ClientAuthenticationApi {
    /**
     * The method returns void, so the outcome of checking the two strings is visible only through
     * the listener passed in.
     */
    void checkMobileConnectAvailability(String str, String str2, ClientAuthenticationApiMobileConnectListener clientAuthenticationApiMobileConnectListener) throws ClientAuthenticationApiException;

    ClientAuthenticationApiConfiguration createAuthenticationConfiguration() throws ClientAuthenticationApiException;

    /**
     * The Boolean reaches the caller only as the argument of function1, and the Unit return
     * carries nothing back.
     */
    void forceAomPendingAuthentication(Function1<Boolean, Unit> function1);

    /**
     * The result is published into the caller-supplied LiveData, so it is seen by observers of
     * that object rather than through a return value, and no checked exception is declared.
     */
    void forgeWebAppContinuityUrl(MutableLiveData<WebAppContinuityData> observer, LowLevelAuthenticationIdentity lowLevelAuthenticationIdentity, String str, String str2);

    String getApiVersion();

    ClientAuthenticationApiConfiguration getAuthenticationConfiguration() throws ClientAuthenticationApiException;

    LowLevelAuthenticationIdentity getCurrentSessionIdentity() throws ClientAuthenticationApiException;

    SsoPackage getCurrentSsoPackage();

    String[] getEmailsOrTelsOfSsoIdentities() throws ClientAuthenticationApiException;

    String[] getEmailsOrTelsOfStoredIdentities() throws ClientAuthenticationApiException;

    String[] getEmailsOrTelsOfStoredIdentitiesWithNoSyncWithSso() throws ClientAuthenticationApiException;

    HttpCookie getHttpCookieOfIdentity(LowLevelAuthenticationIdentity lowLevelAuthenticationIdentity) throws ClientAuthenticationApiException;

    String getHttpCookieOfTrustId();

    LowLevelAuthenticationIdentity getLastStoredIdentity() throws ClientAuthenticationApiException;

    LowLevelAuthenticationIdentity getLastStoredIdentityWithNoSyncWithSso() throws ClientAuthenticationApiException;

    LowLevelAuthenticationIdentity getStoredIdentity(String str) throws ClientAuthenticationApiException;

    LowLevelAuthenticationIdentity getStoredIdentityWithNoSyncWithSso(String str) throws ClientAuthenticationApiException;

    void hasAomPendingAuthentication(Function1<Boolean, Unit> function1);

    boolean isAomCompatible();

    void launchAomPendingAuthentications(Activity activity);

    void loadAuthenticationMeans(LowLevelAuthenticationIdentity lowLevelAuthenticationIdentity, AuthenticationMeansListener authenticationMeansListener) throws ClientAuthenticationApiException;

    /**
     * The ActivityResultLauncher is created by the caller with the androidx activity result API,
     * which requires registration before the owning activity or fragment is started.
     */
    void registerForResult(ActivityResultLauncher<Intent> resultCallback) throws ClientAuthenticationApiException;

    /**
     * This overload takes the identity object and declares no checked exception, unlike the
     * deprecated String overload below.
     */
    void removeStoredIdentity(LowLevelAuthenticationIdentity lowLevelAuthenticationIdentity);

    @Deprecated
    void removeStoredIdentity(String str) throws ClientAuthenticationApiException;

    void setAnalyticsListener(ClientAuthenticationApiAnalyticsListener clientAuthenticationApiAnalyticsListener);

    void setAuthenticationConfiguration(ClientAuthenticationApiConfiguration clientAuthenticationApiConfiguration) throws ClientAuthenticationApiException;

    void setAuthenticationErrorListener(ClientAuthenticationApiErrorListener clientAuthenticationApiErrorListener);

    void setNewCookieValueForIdentity(LowLevelAuthenticationIdentity lowLevelAuthenticationIdentity, String str);

    @Deprecated
    void signInConfirmationAuthent(Activity activity, String str, ClientAuthenticationApiListener clientAuthenticationApiListener) throws ClientAuthenticationApiException;

    void signInSilentlyUsingLastIdentity(ClientAuthenticationApiListener clientAuthenticationApiListener) throws ClientAuthenticationApiException;

    void signInSilentlyUsingStoredIdentity(String str, ClientAuthenticationApiListener clientAuthenticationApiListener) throws ClientAuthenticationApiException;

    void signInWithUI(ClientAuthenticationApiListener clientAuthenticationApiListener) throws ClientAuthenticationApiException;

    /**
     * Completion is signalled only through function0, which takes no argument, so it carries no
     * success or error detail.
     */
    void signOut(LowLevelAuthenticationIdentity lowLevelAuthenticationIdentity, Function0<Unit> function0) throws ClientAuthenticationApiException;

    /**
     * The two no-argument callbacks, function0 and function02, are told apart only by their
     * position, so swapping the arguments silently swaps which notification runs.
     */
    void signOutWithUI(FragmentActivity fragment, LowLevelAuthenticationIdentity lowLevelAuthenticationIdentity, Function0<Unit> function0, Function0<Unit> function02) throws ClientAuthenticationApiException;

    void startSignInConfirmation(Activity activity, String str, LowLevelAuthenticationIdentity lowLevelAuthenticationIdentity, ClientAuthenticationApiListener clientAuthenticationApiListener) throws ClientAuthenticationApiException;
}
