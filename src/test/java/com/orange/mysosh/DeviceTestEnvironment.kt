package com.orange.mysosh

import android.os.Looper
import keystore.AndroidKeyStoreProvider
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.manifest.AndroidManifest
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.pluginapi.config.ConfigurationStrategy
import javax.inject.Inject
import javax.inject.Named

/**
 * Robolectric's app process, set up the way a device sets up the app's process before its Application's
 * onCreate: the system's "AndroidKeyStore" provider is installed (the stand-in, for the sign-in library's key
 * store set-up in SoshApplication.onCreate), and the manifest's content providers are started (Firebase's
 * FirebaseInitProvider starts the default FirebaseApp that Crashlytics needs), which Robolectric leaves off
 * by default. Robolectric's injector picks it up through META-INF/services.
 */
class DeviceTestEnvironment @Inject constructor(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    lifecyclePlugins: Array<TestEnvironmentLifecyclePlugin>,
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins) {
    init {
        setInstallContentProviders(true)
    }

    override fun setUpApplicationState(
        tmpDirName: String,
        configuration: ConfigurationStrategy.Configuration,
        appManifest: AndroidManifest,
    ) {
        AndroidKeyStoreProvider.install()
        // Retrofit hands call results to the main thread only where the VM says Dalvik (a device): its platform
        // is made here as on a device, on the main looper Robolectric uses
        if (Looper.getMainLooper() == null) Looper.prepareMainLooper()
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        super.setUpApplicationState(tmpDirName, configuration, appManifest)
    }

    class Spec : AndroidSandbox.TestEnvironmentSpec(DeviceTestEnvironment::class.java)
}
