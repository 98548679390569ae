/*
 * Implements the client authentication API as a facade over repositories that the constructor
 * takes from ServiceLocator. Each public method logs a trace line, then either delegates to the
 * identity, analytics, app set id or passkey repository, or starts an activity. Identities given
 * as LowLevelAuthenticationIdentity are unwrapped through LowLevelIdentityAdapter to the
 * SessionIdentityAdapter the repositories work with. Results come back as return values or through
 * nullable listeners and callbacks, and each one is checked for null before it is called. Silent
 * sign-ins can hand off to a configured extra process on a separate thread before success is
 * reported.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;


import com.orange.authentication.lowLevelApi.api.AuthenticationMeansError;
import com.orange.authentication.lowLevelApi.api.AuthenticationMeansListener;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;
import com.orange.authentication.lowLevelApi.api.SsoPackage;
import com.orange.authentication.manager.ApiConfigurationImpl;
import com.orange.authentication.manager.AppSetIdManager;
import com.orange.authentication.manager.AuthAnalyticsTracker;
import com.orange.authentication.manager.AuthLogger;
import com.orange.authentication.manager.PassKeyRepository;
import com.orange.authentication.manager.AuthenticationTracer;
import com.orange.authentication.manager.AuthenticationUiEvent;
import com.orange.authentication.manager.ConfirmAuthViewModel;
import com.orange.authentication.manager.CookieFactory;
import com.orange.authentication.manager.DialogExtensionsKt;
import com.orange.authentication.manager.IdentityRepository;
import com.orange.authentication.manager.LowLevelIdentityAdapter;
import com.orange.authentication.manager.ServiceLocator;
import com.orange.authentication.manager.SessionIdentity;
import com.orange.authentication.manager.SessionIdentityAdapter;
import com.orange.authentication.manager.SsoIdentity;
import com.orange.authentication.manager.SsoPackageResolver;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiMobileConnectListener;
import com.orange.authentication.manager.highLevelApi.client.api.WebAppContinuityData;
import com.orange.authentication.manager.login.Login;
import com.orange.authentication.manager.managesso.dialog.SsoDisconnectDialogFragment;
import com.orange.authentication.manager.passkey.authorization.deported.DeportedAuthorizationPassKeyActivity;
import com.orange.authentication.manager.confirm.AuthConfirmActivity;
import com.orange.authentication.manager.signin.SignInActivity;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ClientAuthenticationApiImplTwoScreen implements ClientAuthenticationApi {

    /**
     * Application context rather than the caller's context, so it outlives any activity.
     * Activities started from it need FLAG_ACTIVITY_NEW_TASK, as signInWithUI shows.
     */
    private final Application _ctx;
    /**
     * Not final: setAuthenticationConfiguration replaces it. The silent sign-in callbacks read it
     * when they run, not when the sign-in starts, so a configuration swapped in between is the one
     * they use.
     */
    private ApiConfigurationImpl configuration;
    /**
     * Accepts any Context, but only its application context is kept. The final fields declared
     * below must all be assigned here, each from ServiceLocator.
     */
    public ClientAuthenticationApiImplTwoScreen(Context ctx) {
        this._ctx = (Application) ctx.getApplicationContext();
        this.configuration = ServiceLocator.INSTANCE.getConfiguration();
        this.identityRepository = ServiceLocator.INSTANCE.getAccountRepository(_ctx);
        this.deviceHelper = ServiceLocator.INSTANCE.getSettingsStore(_ctx);
        this.analytics = ServiceLocator.INSTANCE.getLocalStorage(_ctx);
        this.passKeyRepository = ServiceLocator.INSTANCE.getAuthApi(_ctx);
    }

    private final IdentityRepository identityRepository;
    private final AppSetIdManager deviceHelper;
    private final AuthAnalyticsTracker analytics;
    private final PassKeyRepository passKeyRepository;

    @Override
    public @NotNull String getApiVersion() {
        return "14.2.1.2";
    }


    @Override
    public void signInConfirmationAuthent(
            @NotNull Activity activity,
            @NotNull String contextId,
            @Nullable ClientAuthenticationApiListener authentApiListener) throws ClientAuthenticationApiException {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi signInConfirmationAuthent");
        // Uses the same lookup as getLastStoredIdentity, which passes true to getDefaultIdentity,
        // and rejects a null result before anything starts.
        LowLevelAuthenticationIdentity baseIdentity = this.getLastStoredIdentity();
        if (baseIdentity == null)
            throw new ClientAuthenticationApiException("no last stored identity, unable to confirm authentication");

        this.startSignInConfirmation(activity, contextId, baseIdentity, authentApiListener);
    }

    @Override
    public void signInSilentlyUsingStoredIdentity(
            @NotNull String login,
            @Nullable ClientAuthenticationApiListener authentApiListener
    ) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi signInSilentlyUsingStoredIdentity");
        // Passes true, as getStoredIdentity does and getStoredIdentityWithNoSyncWithSso does not.
        SessionIdentityAdapter storedSet = this.identityRepository.getIdentity(login, true);
        // storedLogin is null when no identity is stored for the login, or when the stored one has
        // no session. In both cases the sso sign-in is skipped and the else branch reports the
        // error.
        SsoIdentity storedLogin = (storedSet != null && storedSet.getSession() != null) ? storedSet.getSession() : null;
        if (storedLogin != null) this.identityRepository.signInFromSso(storedLogin, /* success = */

                sessionIdentity -> {
                    // When an extra process is configured, success is reported only after it
                    // finishes, through StoredIdentityExtraProcessListener. Without one, success
                    // is reported here straight away.
                    ClientAuthenticationApiExtraProcess extraProcess = this.configuration.getExtraProcess();
                    if (extraProcess != null) {
                        // A new thread per sign-in, so the repository's success callback does not
                        // wait for the extra process to end.
                        StoredIdentityExtraProcessThread extraProcessThread = new StoredIdentityExtraProcessThread(this, authentApiListener, sessionIdentity, extraProcess);
                        extraProcessThread.start();
                    } else {
                        if (authentApiListener != null) {
                            authentApiListener.OnAuthenticationSuccess(sessionIdentity.getLogin().getGivenLogin());
                        }
                    }
                    // The callbacks have a function type that returns a value. These lambdas
                    // return null in its place.
                    return null;
                }, /* error = */

                error -> {
                    if (authentApiListener != null) {
                        // The listener gets the name of the mapped error constant, so an error
                        // mapped to NOVALIDBACKENDRESPONSE arrives as the string
                        // "NOVALIDBACKENDRESPONSE".
                        authentApiListener.OnAuthenticationError(error.toLowLevelErrorData().name());
                    }
                    return null;
                });
        else {
            if (authentApiListener != null) {
                authentApiListener.OnAuthenticationError("Unable to authenticate with last sso identity, no sso identity available");
            }
        }
    }

    @Override
    public void forgeWebAppContinuityUrl(
            @NotNull MutableLiveData<WebAppContinuityData> continuityDataRef,
            @NotNull LowLevelAuthenticationIdentity baseIdentity,
            @NotNull String baseUrl,
            @NotNull String defaultUrl
    ) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi forgeWebAppContinuityUrl");
        // baseIdentity must be a LowLevelIdentityAdapter; any other implementation
        // throws ClassCastException. The methods below that make the same cast have the same rule.
        LowLevelIdentityAdapter identityAdapter = (LowLevelIdentityAdapter) baseIdentity;
        SessionIdentityAdapter sessionIdentity = identityAdapter.getIdentity();
        // ON_GOING is posted before the request starts, so observers see the pending state. With
        // postValue, quick successive posts can merge and leave observers with only the latest
        // value.
        continuityDataRef.postValue(new WebAppContinuityData(WebAppContinuityData.WebAppContinuityStatus.ON_GOING, null, null));
        this.identityRepository.forgeWebAppContinuityUrl(sessionIdentity, baseUrl, url -> {
            // On success the forged url is posted with no error data.
            continuityDataRef.postValue(new WebAppContinuityData(WebAppContinuityData.WebAppContinuityStatus.DONE, url, null));
            return null;
        }, error -> {
            // Every failure is reported as NOVALIDBACKENDRESPONSE, whatever the error was.
            // defaultUrl is posted as the url to fall back on.
            ClientAuthenticationApiErrorData.LowLevelError errorData = new ClientAuthenticationApiErrorData.LowLevelError(LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE);
            continuityDataRef.postValue(new WebAppContinuityData(WebAppContinuityData.WebAppContinuityStatus.ERROR, defaultUrl, errorData));
            return null;
        });
    }

    @Override
    public void signInSilentlyUsingLastIdentity(@Nullable ClientAuthenticationApiListener authentApiListener) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi signInSilentlyUsingLastIdentity");
        // Same flow as signInSilentlyUsingStoredIdentity, but it picks the default identity
        // instead of one looked up by login, and uses LastIdentityExtraProcessThread.
        SessionIdentityAdapter firstDefaultIdentity = this.identityRepository.getDefaultIdentity(true);
        SsoIdentity lastStoredUid = (firstDefaultIdentity != null && firstDefaultIdentity.getSession() != null) ? firstDefaultIdentity.getSession() : null;
        if (lastStoredUid != null) this.identityRepository.signInFromSso(lastStoredUid, /* success = */

                sessionIdentity -> {
                    ClientAuthenticationApiExtraProcess extraProcess = this.configuration.getExtraProcess();
                    if (extraProcess != null) {
                        LastIdentityExtraProcessThread extraProcessThread = new LastIdentityExtraProcessThread(this, authentApiListener, sessionIdentity, extraProcess);
                        extraProcessThread.start();
                    } else {
                        if (authentApiListener != null) {
                            authentApiListener.OnAuthenticationSuccess(sessionIdentity.getLogin().getGivenLogin());
                        }
                    }
                    return null;
                }, /* error = */

                error -> {
                    if (authentApiListener != null) {
                        authentApiListener.OnAuthenticationError(error.toLowLevelErrorData().name());
                    }
                    return null;
                });
        else {
            if (authentApiListener != null) {
                authentApiListener.OnAuthenticationError("Unable to authenticate with last sso identity, no sso identity available");
            }
        }
    }

    @Override
    public void checkMobileConnectAvailability(
            @NotNull String source,
            @NotNull String msisdn,
            @Nullable ClientAuthenticationApiMobileConnectListener apiListener
    ) {
        // The catch covers any IllegalArgumentException thrown synchronously, both from building
        // the Login and from starting the load. Either one is reported as unavailable and never
        // reaches the caller.
        try {
            AuthenticationTracer.traceLog(this, "ClientAuthenticationApi checkMobileConnectAvailability");
            Login login = Login.Factory.fromGivenLogin(msisdn);
            this.identityRepository.loadMobileConnectStatus(
                login,
                /* success = */ (isAvailable, displayMsisdn) -> {
                    // A missing listener just ends the callback. The status is still loaded but
                    // nobody is told.
                    if (apiListener == null) return null;
                    if (isAvailable) {
                        // When available, the display number returned by the repository is passed
                        // on. The unavailable paths pass back the caller's own msisdn.
                        apiListener.onMobileConnectAvailable(source, displayMsisdn);
                    } else {
                        apiListener.onMobileConnectUnAvailable(source, msisdn, "mobileConnectUnAvailable or DisplayMsisdnMC is empty");
                    }
                    return null;
                },
                /* error = */ error -> {
                    if (apiListener != null) apiListener.onMobileConnectUnAvailable(source, msisdn, "request error");
                    return null;
                }
            );
        } catch (IllegalArgumentException exc) {
            if (apiListener != null) apiListener.onMobileConnectUnAvailable(source, msisdn, "invalid login (need email or number)");
        }
    }

    @Override
    public @Nullable String getHttpCookieOfTrustId() {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi getHttpCookieOfTrustId");
        // When no app set id is cached yet, the result is null and no cookie is built.
        String setId = this.deviceHelper.getCachedAppSetId();
        String trustCookie = (setId != null) ? CookieFactory.INSTANCE.trustCookie(setId) : null;
        return trustCookie;
    }


    @Override
    public @Nullable LowLevelAuthenticationIdentity getCurrentSessionIdentity() {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi getCurrentSessionIdentity");
        SessionIdentityAdapter storedIdentity = this.identityRepository.getCurrentIdentity();
        // Passes false, unlike getStoredIdentity. A null current identity gives null without
        // asking the repository again.
        LowLevelAuthenticationIdentity baseIdentity = (storedIdentity != null) ? this.identityRepository.getLowLevelIdentity(storedIdentity.getHash(), false) : null;
        return baseIdentity;
    }


    @Override
    public void signOut(@NotNull LowLevelAuthenticationIdentity baseIdentity, @Nullable Function0<Unit> success) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi signOut");
        LowLevelIdentityAdapter identityAdapter = (LowLevelIdentityAdapter) baseIdentity;
        final SessionIdentityAdapter sessionIdentity = identityAdapter.getIdentity();
        // Analytics records the logout before the repository acts, using the identity's login.
        analytics.trackSelectContent(AuthenticationUiEvent.API_LOGOUT_MANAGE, sessionIdentity.getLogin(), null);
        this.identityRepository.logoutIdentity(sessionIdentity);
        if (success != null) {
            // Called synchronously, after logoutIdentity returns.
            success.invoke();
        }
    }

    @Override
    public synchronized void setAuthenticationErrorListener(@Nullable ClientAuthenticationApiErrorListener errorListener) {
        // The error listener is stored on the AuthLogger singleton, so it is shared across
        // instances of this class. Passing null is handed to it unchanged.
        AuthLogger.INSTANCE.setErrorListener(errorListener);
        AuthenticationTracer.traceLog(this, ApiTraceMessages.errorListenerMessage(this.getApiVersion()));
        // Also calls reset on deviceHelper whenever an error listener is set.
        this.deviceHelper.reset();
    }


    @Override
    public @Nullable LowLevelAuthenticationIdentity getStoredIdentity(@NotNull String login) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi getStoredIdentity");
        SessionIdentityAdapter storedIdentity = this.identityRepository.getIdentity(login, true);
        // Passes true to both lookups. The no-sync variant below passes false to both.
        LowLevelAuthenticationIdentity baseIdentity = (storedIdentity != null) ? this.identityRepository.getLowLevelIdentity(storedIdentity.getHash(), true) : null;
        return baseIdentity;
    }

    @Override
    public @Nullable LowLevelAuthenticationIdentity getStoredIdentityWithNoSyncWithSso(@NotNull String login) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi getStoredIdentityWithNoSyncWithSso");
        SessionIdentityAdapter storedIdentity = this.identityRepository.getIdentity(login, false);
        LowLevelAuthenticationIdentity baseIdentity = (storedIdentity != null) ? this.identityRepository.getLowLevelIdentity(storedIdentity.getHash(), false) : null;
        return baseIdentity;
    }

    @Override
    public void removeStoredIdentity(@NotNull String login) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi removeStoredIdentity");
        // A login with no stored identity is a no-op.
        SessionIdentityAdapter storedIdentity = this.identityRepository.getIdentity(login, false);
        if (storedIdentity != null) this.identityRepository.removeSessionIdentity(storedIdentity.getIdentity());
    }

    @Override
    public void setNewCookieValueForIdentity(@NotNull LowLevelAuthenticationIdentity baseIdentity, @NotNull String newCookieValue) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi setNewCookieValueForIdentity");
        LowLevelIdentityAdapter identityAdapter = (LowLevelIdentityAdapter) baseIdentity;
        SessionIdentity sessionIdentity = identityAdapter.getIdentity().getIdentity();
        // The token is changed on the in-memory identity first, and then the identity is
        // persisted. Without updateSessionIdentity the new value would not reach the repository.
        sessionIdentity.setToken(newCookieValue);
        this.identityRepository.updateSessionIdentity(sessionIdentity);
    }


    @Override
    public void signOutWithUI(
            @NotNull FragmentActivity fragmentManager,
            @NotNull LowLevelAuthenticationIdentity baseIdentity,
            @Nullable Function0<Unit> success,
            @Nullable Function0<Unit> cancel
    ) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi signOutWithUI");
        LowLevelIdentityAdapter identityAdapter = (LowLevelIdentityAdapter) baseIdentity;
        final SessionIdentityAdapter adapter = identityAdapter.getIdentity();
        // The dialog only shows the given login. Its confirm and cancel actions below carry out
        // the logout or report the cancel.
        SsoDisconnectDialogFragment sessionIdentity = SsoDisconnectDialogFragment.Companion.newInstance(adapter.getLogin().getGivenLogin());
        sessionIdentity.setOnConfirmAction(() -> {
            this.analytics.trackSelectContent(AuthenticationUiEvent.API_LOGOUT_MANAGE, adapter.getLogin(), null);
            // Logout happens only when the user confirms. success runs after it, synchronously.
            this.identityRepository.logoutIdentity(adapter);
            if (success != null) {
                success.invoke();
            }
            return null;
        });
        sessionIdentity.setOnCancelAction(() -> {
            // On cancel nothing is logged out; only the cancel event is tracked and the callback
            // run.
            this.analytics.trackSelectContent(AuthenticationUiEvent.API_LOGOUT_CANCEL_MANAGE, adapter.getLogin(), null);
            if (cancel != null) {
                cancel.invoke();
            }
            return null;
        });
        // The tag names this dialog instance within the given activity's fragment manager.
        DialogExtensionsKt.showDialog(fragmentManager, sessionIdentity, "SsoDisconnectDialogFragmentAPI");
    }

    @Override
    public void launchAomPendingAuthentications(@NotNull Activity activity) {
        // The trace records whether a current authentication exists.
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi launchAomPendingAuthentications " + (this.passKeyRepository.getCurrentAuthentication() != null));
        if (this.passKeyRepository.getCurrentAuthentication() != null) {
            // The refresh flag is cleared before the activity starts. With no current
            // authentication, nothing happens.
            this.passKeyRepository.setNeedRefreshAuthorizations(false);
            activity.startActivity(new Intent(activity, DeportedAuthorizationPassKeyActivity.class));
        }

    }


    @Override
    public @Nullable LowLevelAuthenticationIdentity getLastStoredIdentity() throws ClientAuthenticationApiException {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi getLastStoredIdentity");
        SessionIdentityAdapter storedIdentity = this.identityRepository.getDefaultIdentity(true);
        LowLevelAuthenticationIdentity baseIdentity = (storedIdentity != null) ? this.identityRepository.getLowLevelIdentity(storedIdentity.getHash(), true) : null;
        return baseIdentity;
    }

    @Override
    public @Nullable LowLevelAuthenticationIdentity getLastStoredIdentityWithNoSyncWithSso() {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi getLastStoredIdentityWithNoSyncWithSso");
        SessionIdentityAdapter storedIdentity = this.identityRepository.getDefaultIdentity(false);
        LowLevelAuthenticationIdentity baseIdentity = (storedIdentity != null) ? this.identityRepository.getLowLevelIdentity(storedIdentity.getHash(), false) : null;
        return baseIdentity;
    }

    @Override
    public void signInWithUI(@Nullable ClientAuthenticationApiListener authentApiListener) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi signInWithUI");
        // The listener is handed over through a static setter on SignInActivity before launch. A
        // second call replaces the listener of the first.
        Intent intent = new Intent(_ctx, SignInActivity.class);
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SignInActivity.Companion.setApiListener(authentApiListener);
        _ctx.startActivity(intent);
    }

    @Override
    public void startSignInConfirmation(
            @NotNull Activity activity,
            @NotNull String contextId,
            @NotNull LowLevelAuthenticationIdentity baseIdentity,
            @Nullable ClientAuthenticationApiListener authentApiListener
    ) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi startSignInConfirmation");
        LowLevelIdentityAdapter identityAdapter = (LowLevelIdentityAdapter) baseIdentity;
        SessionIdentityAdapter sessionIdentity = identityAdapter.getIdentity();
        Intent intent = new Intent(activity, AuthConfirmActivity.class);
        intent.putExtra("context_id", contextId);
        // Only the identity's hash travels in the intent. The listener goes to
        // ConfirmAuthViewModel.ListenerRegistry instead.
        intent.putExtra("identity_hash", sessionIdentity.getHash());
        ConfirmAuthViewModel.ListenerRegistry.register(authentApiListener);
        activity.startActivity(intent);
    }

    @Override
    public @NotNull String[] getEmailsOrTelsOfStoredIdentities() {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi getEmailsOrTelsOfStoredIdentities");
        return emailsOrTelsOfStoredIdentities(true);
    }

    @Override
    public @NotNull String[] getEmailsOrTelsOfStoredIdentitiesWithNoSyncWithSso() {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi getEmailsOrTelsOfStoredIdentitiesWithNoSyncWithSso");
        return emailsOrTelsOfStoredIdentities(false);
    }

    /**
     * Keeps the order of getSortedIdentities and maps each identity to its given login. With no
     * identities the result is an empty array.
     */
    private String[] emailsOrTelsOfStoredIdentities(boolean syncWithSso) {
        List<SessionIdentityAdapter> storedIdentities = this.identityRepository.getSortedIdentities(syncWithSso);
        List<String> emails = new ArrayList<>(storedIdentities.size());
        for (SessionIdentityAdapter storedIdentity : storedIdentities) emails.add(storedIdentity.getLogin().getGivenLogin());
        return emails.toArray(new String[0]);
    }


    @Override
    public void loadAuthenticationMeans(
            @NotNull LowLevelAuthenticationIdentity baseIdentity,
            @Nullable AuthenticationMeansListener authentMeansListener
    ) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi loadAuthenticationMeans");
        LowLevelIdentityAdapter identityAdapter = (LowLevelIdentityAdapter) baseIdentity;
        SessionIdentityAdapter sessionIdentity = identityAdapter.getIdentity();
        identityRepository.loadAuthenticationMeansSettings(
            sessionIdentity,
            /* success = */ settings -> {
                if (authentMeansListener != null) {
                    // Passes back the same baseIdentity the caller gave, with the loaded settings.
                    authentMeansListener.onAuthenticationMeansSuccess(baseIdentity, settings);
                }
                return null;
            },
            /* error = */ error -> authenticationMeansErrorCallback(authentMeansListener, baseIdentity, error)
        );
    }

    /** Hands a failed load of the authentication means on to the listener, if any. */
    static Unit authenticationMeansErrorCallback(@Nullable AuthenticationMeansListener authentMeansListener, LowLevelAuthenticationIdentity baseIdentity, AuthenticationMeansError error) {
        if (authentMeansListener != null) {
            authentMeansListener.onAuthenticationMeansError(baseIdentity, error);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void removeStoredIdentity(@NotNull LowLevelAuthenticationIdentity baseIdentity) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi removeStoredIdentity");
        LowLevelIdentityAdapter identityAdapter = (LowLevelIdentityAdapter) baseIdentity;
        // Removes by the inner SessionIdentity, the same object removeStoredIdentity(String)
        // passes.
        SessionIdentity sessionIdentity = identityAdapter.getIdentity().getIdentity();
        this.identityRepository.removeSessionIdentity(sessionIdentity);
    }

    @Override
    public void setAuthenticationConfiguration(@NotNull ClientAuthenticationApiConfiguration authenticationConfiguration) {
        // Only ApiConfigurationImpl is accepted; any other implementation throws
        // ClassCastException.
        this.configuration = (ApiConfigurationImpl) authenticationConfiguration;
        // Publishing to ServiceLocator lets code outside this class read the new configuration.
        // Instances built later also pick it up in their constructors.
        ServiceLocator.INSTANCE.setConfiguration(this.configuration);
    }


    @Override
    public void setAnalyticsListener(@Nullable ClientAuthenticationApiAnalyticsListener clientAuthenticationApiAnalyticsListener) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi setAnalyticsListener");
        this.analytics.setAnalyticsListener(clientAuthenticationApiAnalyticsListener);
    }

    @Override
    public void forceAomPendingAuthentication(
            @NotNull Function1<Boolean, Unit> success
    ) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi forceAomPendingAuthentication");
        // Passes true, where hasAomPendingAuthentication passes false. The result goes to success
        // as a Boolean.
        this.passKeyRepository.checkAomPendingAuthentication(true, success);
    }


    @Override
    public @NotNull ClientAuthenticationApiConfiguration createAuthenticationConfiguration() {
        // Returns the held configuration instance rather than building a new one, the same object
        // getAuthenticationConfiguration returns.
        return this.configuration;
    }


    @Override
    public boolean isAomCompatible() {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi isAomCompatible");
        return this.passKeyRepository.getEnrolmentStatus().isCompatible();
    }


    @Override
    public void registerForResult(@NotNull ActivityResultLauncher<Intent> activityResultLauncher) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi registerForResult");
        Intent intent = new Intent(_ctx, SignInActivity.class);
        // Launched through the caller's result launcher. No listener is registered here, and the
        // extra tells SignInActivity it is running in result mode.
        intent.putExtra("start_activity_for_result_mode", true);
        activityResultLauncher.launch(intent);
    }

    @Override
    public @NotNull ClientAuthenticationApiConfiguration getAuthenticationConfiguration() {
        // Reflects the latest setAuthenticationConfiguration call, or otherwise what
        // ServiceLocator held at construction.
        return this.configuration;
    }


    @Override
    public void hasAomPendingAuthentication(@NotNull Function1<Boolean, Unit> success) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi hasAomPendingAuthentication");
        this.passKeyRepository.checkAomPendingAuthentication(false, success);
    }

    @Override
    public @NotNull String[] getEmailsOrTelsOfSsoIdentities() {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi getEmailsOrTelsOfSsoIdentities");
        List<SsoIdentity> sortedIdentities = this.identityRepository.getSortedSsoIdentities();
        List<String> kotlinList = new ArrayList<>();
        // Keeps the order of getSortedSsoIdentities. No identities gives an empty array.
        for (SsoIdentity ssoIdentity : sortedIdentities) kotlinList.add(ssoIdentity.getLogin().getGivenLogin());
        List<String> emails = kotlinList;
        int size = emails.size();
        return emails.toArray(new String[size]);
    }

    @Override
    public @Nullable SsoPackage getCurrentSsoPackage() {
        return SsoPackageResolver.getCachedSsoPackage();
    }


    @Override
    public @Nullable HttpCookie getHttpCookieOfIdentity(@NotNull LowLevelAuthenticationIdentity baseIdentity) {
        AuthenticationTracer.traceLog(this, "ClientAuthenticationApi getHttpCookieOfIdentity");
        String cookieName = baseIdentity.getCookieName();
        String cookieValue = baseIdentity.getCookieValue();
        HttpCookie cookie = null;
        // Without both a name and a value, null is returned. Domain and path are set only when
        // present.
        if (cookieName != null && cookieValue != null) {
            cookie = new HttpCookie(cookieName, cookieValue);
            String domain = baseIdentity.getCookieDomain();
            if (domain != null) cookie.setDomain(domain);
            String str = baseIdentity.getCookiePath();
            if (str != null) cookie.setPath(str);
            // Every cookie built here is marked Secure and HttpOnly.
            cookie.setSecure(true);
            cookie.setHttpOnly(true);
        }
        return cookie;
    }

}
