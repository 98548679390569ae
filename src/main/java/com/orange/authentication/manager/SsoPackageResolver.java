/*
 * Finds the installed app whose content provider serves SSO data and caches it in a static field
 * shared by every public accessor. Resolution lists content providers whose authority has a known
 * prefix, keeps those whose package passes a signature or identity check, queries each candidate's
 * SSO version through its provider and rejects any below minSsoVersion. When nothing qualifies, it
 * enables this app's own SsoContentProvider and tries again, up to maxRetries rounds per top-level
 * call. getSsoPackage and getSsoUri resolve lazily, resetSsoPackage forces a new resolution, and
 * getCachedSsoPackage never resolves.
 */
package com.orange.authentication.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.LocalServerSocket;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orange.authentication.lowLevelApi.api.LowLevelVersion;
import com.orange.authentication.lowLevelApi.api.SsoPackage;
import com.orange.authentication.lowLevelApi.impl.SsoContentProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to resolve the Uri of a sso content provider.
 */
public abstract class SsoPackageResolver {
    /**
     * Result of the last resolution; while it is null, the lazy getters run a full resolution on
     * each call.
     */
    private static SsoPackage cachedSsoPackage;
    /**
     * Lowest SSO version a provider may report and still be selected; the -1 that getSsoVersion
     * returns on failure is always below it.
     */
    private static int minSsoVersion = 25;
    private static int maxRetries = 3; //if we should retry to compute sso package
    /**
     * Retry rounds used by the current top-level resolution; resolveSsoPackage sets it back to 0
     * before returning.
     */
    private static int retryCount;
    /**
     * A new monitor is created for each pause between retries; it exists only so that wait can be
     * called.
     */
    private static Object waitLock;

    /**
     * return the best package hosting sso content provider
     * @param context Context
     * @return first sso package found
     */
    public static SsoPackage getSsoPackage(Context context) {
        // A failed resolution stores null, so a later call scans again instead of returning a
        // cached failure.
        if (cachedSsoPackage == null) {
            cachedSsoPackage = resolveSsoPackage(context);
        }
        return cachedSsoPackage;
    }

    /**
     * return the best authority
     * @param context Context
     * @return first sso content provider
     */
    public static Uri getSsoUri(@NonNull Context context) {
        if (cachedSsoPackage == null) {
            cachedSsoPackage = resolveSsoPackage(context);
        }
        // Null when no provider qualified; otherwise the Uri that the selected SsoPackage builds.
        return cachedSsoPackage!=null?cachedSsoPackage.getUri():null;
    }

    /**
     * Resolve sso package (use the well known prefix authority to identify the sso content provider)
     * @param context context
     * @return the package found
     */
    private static @Nullable SsoPackage resolveSsoPackage(Context context) {
        AuthenticationTracer.traceLog(context, "SsoUriContentProviderResolver getUriSsoContentProvider");
        //list all packages which host the sso content provider and select one of them
        SsoPackage bestPackage = null;
        // Keyed by package name, so a later, more detailed entry for the same package replaces the
        // earlier one; HashMap order means the traced list need not follow enumeration order.
        final Map<String, String> traceSsoPackages = new HashMap<>(); //map <packagename, traceSsoPackage>
        try {
            // A null process name asks for the providers of every process, not just this one.
            final List<ProviderInfo> holders = context.getPackageManager().queryContentProviders(null, 0, 262272);

            if (holders != null) {
                for (ProviderInfo info : holders) {
                    //we select only package with an authority well known
                    if (info.authority.startsWith("com.orange.authentication.ssocontentprovider")) {
                        // The version name may be null when the package info cannot be read; it is
                        // passed to SsoPackage.from as is.
                        SsoPackage aPackage = SsoPackage.from(info, getVersionName(context,info.packageName));
                        boolean checkSignature;
                        // A low-level version at or above VERSION_ANACONDA gets the identity
                        // check; a missing or older one falls to the legacy signature check.
                        if (aPackage.lowLevelVersion != null && aPackage.lowLevelVersion.compareTo(LowLevelVersion.VERSION_ANACONDA) >= 0) {
                            checkSignature = PackageSignatureVerifier.INSTANCE.verifyPackageIdentity(context, aPackage.packageName);
                            AuthenticationTracer.traceDebug(context,"verifySigningIdentity for package " + aPackage.packageName + "(" + aPackage.packageVersion + ") return " + checkSignature, null);
                        } else {
                            //legacy provider: check signature
                            checkSignature = PackageSignatureVerifier.INSTANCE.verifyPackageSignature(context, aPackage.packageName);
                            AuthenticationTracer.traceDebug(context,"old sso provider detected for package " + aPackage.packageName + "(" + aPackage.packageVersion + ") checkSignatures return " + checkSignature, null);
                        }
                        // A package that fails its check is skipped and never traced.
                        if(checkSignature) {
                            // The first verified package is taken without a version query; each
                            // later one replaces it only if its SSO version reaches minSsoVersion,
                            // which also ends the scan. Example: verified A, then B reporting 27,
                            // gives B; if B reports 20, A stays and the scan continues.
                            if(bestPackage!=null) {
                                int ssoVersion = getSsoVersion(aPackage, context);
                                traceSsoPackages.put(aPackage.packageName, aPackage.packageName + "(v" + aPackage.packageVersion + "/" + aPackage.lowLevelVersion + "/" + ssoVersion + ")");
                                if(ssoVersion >=minSsoVersion) {
                                    AuthenticationTracer.traceWarn(context, "warning: more than 1 SSO content providers enabled, selecting sso version:" + ssoVersion, null);
                                    bestPackage = aPackage;
                                    break;
                                }
                            } else {
                                traceSsoPackages.put(aPackage.packageName, aPackage.packageName + "(v" + aPackage.packageVersion + "/" + aPackage.lowLevelVersion + ")");
                                bestPackage = aPackage;
                            }
                        }
                    }
                }
            }
        } catch (final Exception e) {
            // Any failure while listing or checking falls back to this app's own authority, which
            // is the known prefix plus this package name.
            AuthenticationTracer.traceUnexpectedError(context, "Android device overloaded, too many content providers or huge content providers, unable to get remote previous sso content provider", e);
            final ProviderInfo p = context.getPackageManager().resolveContentProvider("com.orange.authentication.ssocontentprovider." + context.getPackageName(),PackageManager.GET_META_DATA);

            // Drops any candidate picked before the exception, so only the fallback lookup counts.
            bestPackage = null;
            if (p != null) {
                bestPackage = SsoPackage.from(p, getVersionName(context, p.packageName));
            }
        }

        if(bestPackage!=null) {
            // This is the only version check that a first-found or fallback candidate gets; a
            // failed query gives -1 and is rejected too.
            int ssoVersion = getSsoVersion(bestPackage, context);
            traceSsoPackages.put(bestPackage.packageName, bestPackage.packageName + "(v" + bestPackage.packageVersion + "/" + bestPackage.lowLevelVersion + "/" + ssoVersion + ")");
            if (ssoVersion < minSsoVersion) {
                //old provider, not supported...
                AuthenticationTracer.traceUnexpectedError(context, "Invalid SSO version found " + ssoVersion + "(" + bestPackage.packageName + "/" + bestPackage.packageVersion + ")", null);
                bestPackage = null;
            }
        }

        AuthenticationTracer.traceDebug(context, "queryContentProviders:" + String.join(",", traceSsoPackages.values()), null);
        // The same package summary goes to the debug log and is recorded as a trace key.
        AuthenticationTracer.traceKeys(context, Map.of("auth_sdk_sso_packages", String.join(",", traceSsoPackages.values())));

        // Each nested resolveSsoPackage call below increments retryCount first, so one top-level
        // call makes at most maxRetries (3) rounds before giving up.
        if (bestPackage == null && (retryCount < maxRetries) ) {
            //enable our own provider, then re-enumerate and re-select the sso package
            AuthenticationTracer.traceLog(context, "SsoUriContentProviderResolver enable self provider");
            retryCount++;
            try {
                // Creating the socket throws IOException if another holder already has this name
                // bound, which sends control to the catch to wait and rescan.
                LocalServerSocket lss = new LocalServerSocket("com.orange.authentication.ssocontentprovider");
                ComponentName app = new ComponentName(context.getPackageName(), SsoContentProvider.class.getCanonicalName());
                // DONT_KILL_APP keeps the running process alive while the provider component is
                // switched on.
                context.getPackageManager().setComponentEnabledSetting(app, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                lss.close();

                //try to resolve content provider
                final ProviderInfo p = context.getPackageManager().resolveContentProvider("com.orange.authentication.ssocontentprovider." + context.getPackageName(),PackageManager.GET_META_DATA);
                if (p != null) {
                    bestPackage = SsoPackage.from(p, getVersionName(context, p.packageName));
                    if (getSsoVersion(bestPackage, context) < minSsoVersion) {
                        bestPackage = null;
                    }
                }
                // Otherwise, the full scan runs again, where the newly enabled provider may now be
                // listed; the nested call draws on the same retry budget.
                if(bestPackage==null) {
                    //retry general strategy
                    bestPackage = resolveSsoPackage(context);
                }
            }catch(Exception e) {
                AuthenticationTracer.traceUnexpectedError(context, "SSO activation failed try "+retryCount, e);
                //try to resolve content provider after a delay
                waitLock = new Object();
                try {
                    // wait requires holding the object's monitor; without this block, it throws
                    // IllegalMonitorStateException.
                    synchronized (waitLock) {
                        waitLock.wait(50);
                    }
                } catch (Exception e1) {
                    AuthenticationTracer.traceUnexpectedError(context, "unable to wait while retrieving sso content provider",null);
                }
                //retry general strategy
                bestPackage = resolveSsoPackage(context);
            }
        }
        // Nested calls reset the counter as well, but an outer call does not read it again after
        // its recursion returns, so the next top-level call starts with a full budget.
        retryCount = 0;
        if(bestPackage!=null) {
            AuthenticationTracer.traceLog(context, "SsoUriContentProviderResolver app hosting sso:" + bestPackage.packageName + "(" + bestPackage.packageVersion + ") " + bestPackage.lowLevelVersion);
            AuthenticationTracer.traceKeys(context, Map.of("auth_sdk_sso_package", bestPackage.packageName));
        } else {
            AuthenticationTracer.traceUnexpectedError(context, "issue: no SSO content provider enabled !",null);
        }
        
        return bestPackage;
    }

    /**
     * force sso resolve
     * @param context Context
     */
    static public void resetSsoPackage(Context context) {
        //check sso content provider
        AuthenticationTracer.traceLog(context, "SsoUriContentProviderResolver resetSsoUri");
        // Overwrites the cache even with null, which makes the lazy getters try again later.
        cachedSsoPackage = resolveSsoPackage(context);
    }

    /**
     * Package containing the sso content provider
     * @return first SsoPackage found
     */
    static public SsoPackage getCachedSsoPackage() {
        // Returns whatever is stored, possibly null, without starting a resolution.
        return cachedSsoPackage;
    }

    /**
     * return the sso version for the specified sso package
     * @param ssoPackage Sso package
     * @param context Context
     * @return the version of the specified package (else version=-1)
     */
    public static int getSsoVersion(SsoPackage ssoPackage, Context context) {
        Cursor cursor = null;
        int sso_version = -1;
        try {
            // Reads the version from the provider's version path: column n of the first row. A
            // null cursor gives -1 silently, an empty cursor is turned into an exception so that
            // it gets traced, and any failure gives -1.
            Uri uri = Uri.withAppendedPath(ssoPackage.getUri(), "version");
            cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null) {
                if (cursor.getCount()>0) {
                    cursor.moveToFirst();
                    // A missing column throws here, and the catch below turns that into -1.
                    final int idx = cursor.getColumnIndexOrThrow("n");
                    sso_version = cursor.getInt(idx);
                } else {
                    throw new IllegalStateException("Missing provider version "+ssoPackage.packageName+"("+ssoPackage.packageVersion+")");
                }
            }
        } catch (Exception e) {
            AuthenticationTracer.traceUnexpectedError(context, "Unabled to fetch SSO version at "+ssoPackage.packageName+"("+ssoPackage.packageVersion+")", e);
        } finally {
            // Runs on every path, including after the IllegalStateException thrown for an empty
            // cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return sso_version;
    }

    /**
     * Returns null on any lookup failure, for example when the package is not installed.
     */
    private static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
