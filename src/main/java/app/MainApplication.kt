/*
 * Sets up the application when its process starts: onCreate fills ProviderRegistry, then, outside
 * the ZalveRen process, registers modules with AppSession, builds the AntiSpamFeature instance
 * from its stored settings and creates the default notification channel. Main-process-only setup
 * comes in between: singletons, lookup stores and the avatar builder. The anti-spam platform is
 * resolved by currentPlatform from the stored server address and written back, so later reads see
 * the same entry. The overridden hooks and getters read and change the same AntiSpamFeature
 * instance and SettingsRegistry preferences, so they depend on onCreate having run first.
 */
package app

import app.auth2.AuthenticationManager
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils

import app.antispam.AntiSpamFeature
import app.antispam.Platform
import app.avatar.MemoryAwareCallbacks
import app.avatar.SpamAvatarBuilder
import app.cache.ContractManagerHub
import app.config4.CoreApplication
import app.config4.ProviderRegistry
import app.contact.CallerInfoCache
import app.context.AppContextHolder
import app.dashboard.DashboardSubscriptionsFeature
import app.equipment.EquipmentCache
import app.equipment.ManagerRegistry
import app.equipment.SimActivateManagerRegistry
import app.equipment.registry.EquipmentManagerRegistry
import app.equipment.HomeLanEquipmentCache
import app.equipment.MlbCommEquipmentCache
import app.equipment.MobileNetworkEquipmentCache
import app.equipment.PukEquipmentCache
import app.equipment.SimUnlockEquipmentCache
import app.account.AccountModule
import app.account.AppointmentModule
import app.identification2.IdentificationApiController
import app.lookup.AppSettings
import app.lookup.LookupManager
import app.notification.CymeZaHolder
import app.notification.factory.NotificationChannelFactory
import cache2.AppCacheController
import app.spam.TopSpamListManager
import app.settings.DiallerPrefs
import app.settings.BooleanPref
import app.settings.SettingsRegistry
import app.settings.TimerPrefs
import app.lrd.LrdListRepository

import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.SplashScreenActivity
import com.orange.mysosh.R
import com.orange.phone.database.BlockedDao
import com.orange.phone.database.BlockedHelper
import com.orange.phone.database.CallLogRoomDatabase
import com.orange.phone.settings.multiservice.MultiServiceManager

import country.CountryCodeProvider
import consumption2.ConsoServices
import consumption2.UserActivityServices
import billing.EvvaLorClientRegistry
import communication.preferences.CommunicationPreferencesManager
import documents.session.DocumentsSessionManager
import payment.cache.SoldeNixCache
import cache3.AsterCacheManager
import directory.PremiumNumberDbHelper
import directory.ExternalProfileDbHelper
import directory.ExternalProfileStore
import directory.PremiumNumberStore
import directory.ReverseDirectoryDao
import directory.SpamDao
import directory.SpamDbHelper
import zalveren.ZalveRenConnector
import config.phone.ConfigHolder
import config.phone.PhoneStateChecker
import spam.ConfigSource
import spam.SpamStatus
import session.AppSession
import app.logging.LoggingSink
import common.AppHolder
import unnamed.CallProtectionUtils
import com.orange.care.antispam.service.NumberBlocker

import kotlinx.coroutines.Dispatchers

/**
 * Point d'entrée principal de l'application.
 *
 * Hérite de [CoreApplication] et fournit :
 * - L'initialisation des dépendances (modules, providers)
 * - La configuration de l'anti-spam (plateforme, préférences)
 *
 * ## Anti-spam
 * La plateforme cible est lue depuis les préférences si dispo, PROD sinon.
 */
abstract class MainApplication : CoreApplication() {

    /**
     * Providers are assigned before super.onCreate() so they are already set when the base
     * initialisation runs, and they are set in every process, including the ZalveRen one.
     */
    override fun onCreate() {

        ProviderRegistry.contextProvider = AppContextHolder()

        // The three style resources are stored by position in an IntTriple: main theme first,
        // floating theme second, dialog theme third.
        ProviderRegistry.themeProvider = IntTriple().apply {
            first = R.style.Theme_Pocket_Main
            second = R.style.Theme_Pocket_Main_Floating
            third = R.style.Theme_Pocket_Dialog
        }

        ProviderRegistry.navigationProvider = BaseEntityHolder()

        super.onCreate()

        // Everything below is skipped in the ZalveRen process: the anti-spam receiver instance,
        // all main-process setup and the notification channel.
        if(ZalveRenConnector.isZalveRenProcess(this))
            return   // don't init expensive stuff on this process !
        AppSession.apply{
            //Register modules in AppSession

            register(DashboardSubscriptionsFeature)
            // Each module is registered once per process start; the three manager registries are
            // fresh instances, while the other entries are passed as existing objects or
            // instances.
            register(AsterCacheManager)
            register(ConsoServices)
            register(UserActivityServices)
            register(SoldeNixCache)
            register(EquipmentCache)
            register(HomeLanEquipmentCache)
            register(MlbCommEquipmentCache)
            register(MobileNetworkEquipmentCache)
            register(PukEquipmentCache)
            register(ContractManagerHub)
            register(AppCacheController.instance)
            register(SimUnlockEquipmentCache)
            register(AccountModule)
            register(IdentificationApiController)
            register(EvvaLorClientRegistry)
            register(DocumentsSessionManager)
            register(CommunicationPreferencesManager)
            register(CymeZaHolder)
            register(AppointmentModule)
            register(ManagerRegistry())
            register(SimActivateManagerRegistry())
            register(EquipmentManagerRegistry())

            logSink = LoggingSink
        }
        // label first gets a fixed value, then the stored forced_sim_mcc_mnc value, which defaults
        // to an empty string; enabled comes from useAntispamSdk, which is true when nothing is
        // stored.
        AntiSpamFeature.instance = AntiSpamFeature(applicationContext).apply {
            label = "20801"
            enabled = getBoolean("useAntispamSdk", true)
            label = getString("forced_sim_mcc_mnc", "")
        }

        // Main process unless the running process with our pid has another name
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The elvis default of true covers both a null process list and a list with no entry for
        // this pid, so in those cases the process counts as main.
        val myPid = android.os.Process.myPid()
        val isMainProcess = activityManager.runningAppProcesses
                ?.firstOrNull { it.pid == myPid }
                ?.let { it.processName == packageName }
                ?: true

        //Every initialization in this block should be only done for 'main-process'.
        if (isMainProcess) {
            currentPlatform()
            // currentPlatform returns Platform.PROD for a null, empty or unmatched address, so the
            // non-null assertion holds here.
            val current = currentPlatform()!!
            platform = current

            // The resolved address is written back under ServerAddress, so later currentPlatform
            // calls find this address instead of falling back to the default.
            AntiSpamFeature.instance?.putString("ServerAddress",
                    current.address)
            val configSource = ConfigSource()
            val accountInfo = TitleHolder(this)

            // AppHolder.instance must be set before SpamAvatarBuilder is built below, because that
            // constructor reads AppHolder.instance.context.
            AppHolder.instance = AppHolder(this, configSource)

            // Each block creates its singleton only while it is still null, under a lock on its
            // class, so an instance that is already set is kept.
            synchronized(CallerInfoCache::class.java) {
                if (CallerInfoCache.instance == null) {
                    CallerInfoCache.instance = CallerInfoCache(applicationContext)
                }
            }

            synchronized(DiallerPrefs::class.java) {
                if (DiallerPrefs.instance == null) {
                    DiallerPrefs.instance = DiallerPrefs(this)
                }
            }
            synchronized(TimerPrefs::class.java) {
                if (TimerPrefs.instance == null) {
                    synchronized(TimerPrefs::class.java) {
                        if (TimerPrefs.instance == null) {
                            TimerPrefs.instance = TimerPrefs(this)
                        }
                    }
                }
            }

            // ConfigHolder wraps the TitleHolder built above and is passed only to AppSettings.
            val configHolder = ConfigHolder(accountInfo)

            //Init lookups
            run {
                // Only read so that AppSettings is loaded before its instance is created
                AppSettings.knownIds
                synchronized(AppSettings::class.java) {
                    if (AppSettings.instance == null) {
                        AppSettings.instance = AppSettings(this, configHolder)
                    }
                }
            }

            MultiServiceManager.initialize(this)
            if (TopSpamListManager.instance == null) {
                TopSpamListManager.instance = TopSpamListManager(this)
            }
            // SettingsRegistry is initialised here; onAntispamStart and the boolean getters below
            // call SettingsRegistry.getInstance().
            SettingsRegistry.init(this)

            if (LrdListRepository.instance == null) {
                LrdListRepository.instance = LrdListRepository(this)
            }

            // Only read so that the database class is loaded
            CallLogRoomDatabase.INSTANCE

            //Reverse Directory features
            ReverseDirectoryDao.getInstance().dbHelper = CountryCodeProvider()
            // Each directory store gets its helper here; ReverseDirectoryDao receives a
            // CountryCodeProvider as its helper.
            PremiumNumberStore.getInstance().dbHelper = PremiumNumberDbHelper()
            SpamDao.getInstance().dbHelper = SpamDbHelper()

            BlockedHelper.getInstance().dbHelper = BlockedDao()

            ExternalProfileStore.getInstance().dbHelper = ExternalProfileDbHelper()
            if (SpamAvatarBuilder.instance == null) {
                SpamAvatarBuilder.instance = SpamAvatarBuilder(AppHolder.instance.context)
            }

            // The non-null assertion relies on the check just above having assigned the builder;
            // it is then registered with MemoryAwareCallbacks together with this application.
            MemoryAwareCallbacks.registerCallbacks(this,
                    SpamAvatarBuilder.instance!!)

            // getInstance is called for its effect of creating the LookupManager with this
            // context; the returned value is not kept.
            LookupManager.getInstance(this)
            //end Reverse Directory features
        }

        // Create the default notification channel
        (applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE) as NotificationManager).apply {

            // The channel id and name come from string resources; this step also runs in secondary
            // processes, but not in the ZalveRen one.
            val default_channel_id = applicationContext.resources
                    .getString(R.string.notification_channel_id)

            // Notification channels exist only from API level 26, so on older devices no channel
            // is created.
            if (Build.VERSION.SDK_INT >= 26){
                createNotificationChannel(
                        NotificationChannelFactory.createChannel(
                                default_channel_id,
                                applicationContext.resources
                                        .getString(R.string.notification_channel_name)
                        )
                )
            }
        }
    }

    /**
     * When AuthenticationManager.instance is null or reports no authentication, both community
     * auto-block settings are set to false and unblockSpamType is called with false for SCAM and
     * then TELEMARKETING. Each call uses its own NumberBlocker on the IO dispatcher. An
     * authenticated user's settings are left as they are.
     */
    final override fun onAntispamStart(context: BaseActivity) {
        if (AuthenticationManager.instance?.isAuthenticated() != true) {
            // if user is not identified, antispam should not be blocked automatically
            SettingsRegistry.getInstance()
                    .setBoolean("automaticallBlockCommunityMaliciousReports", false)
            SettingsRegistry.getInstance()
                    .setBoolean("automaticallBlockCommunityTelemarketingReports", false)
            val dispatcher = Dispatchers.IO
            NumberBlocker(dispatcher).unblockSpamType(false, SpamStatus.SCAM)
            NumberBlocker(dispatcher).unblockSpamType(false, SpamStatus.TELEMARKETING)
        }
    }

    /**
     * Anti-spam is turned off only when it is enabled and CallProtectionUtils says permissions
     * must be requested. In that case multi-service mode and the overlay are disabled, and the
     * flag is cleared both on the instance and under useAntispamSdk.
     */
    final override fun disableAntispamIfNeeded(context: BaseActivity) {
        // Requires AntiSpamFeature.instance to be set. onCreate sets it in every process
        // except the ZalveRen one.
        if (AntiSpamFeature.instance?.enabled!! && CallProtectionUtils.shouldRequestPermissions(context)) {
            PhoneStateChecker.disableMultiService(context)
            AntiSpamFeature.OverlaySettings.setOverlayEnabled(context, false)
            AntiSpamFeature.instance?.enabled = false
            AntiSpamFeature.instance?.putBoolean("useAntispamSdk", false)
        }
    }

    /**
     * The splash is shown exactly when CallProtectionUtils reports blocking as enabled for this
     * context.
     */
    final override fun shouldShowSplash(context: SplashScreenActivity): Boolean {
        return CallProtectionUtils.isBlockingEnabled(context)
    }

    /**
     * Each of these three getters reads one stored boolean from the SettingsRegistry preferences,
     * false when unset, and passes the registry's listener; this one reads
     * automaticallBlockCommunityMaliciousReports.
     */
    final override val isDarkMode: Boolean get() {
        val registry = SettingsRegistry.getInstance()
        return BooleanPref.getBooleanPref(registry.prefs, "automaticallBlockCommunityMaliciousReports", false, registry.listener)
    }

    /**
     * Reads automaticallBlockCommunityTelemarketingReports, the same key that onAntispamStart sets
     * to false for a user who is not authenticated.
     */
    final override val isFirstLaunch: Boolean get() {
        val registry = SettingsRegistry.getInstance()
        return BooleanPref.getBooleanPref(registry.prefs, "automaticallBlockCommunityTelemarketingReports", false, registry.listener)
    }

    /**
     * Reads callBlockAnonymous with false as its default.
     */
    final override val isTablet: Boolean get() {
        val registry = SettingsRegistry.getInstance()
        return BooleanPref.getBooleanPref(registry.prefs, "callBlockAnonymous", false, registry.listener)
    }

    @JvmField
    var platform: Platform? = null

    companion object {

        @JvmStatic
        fun currentPlatform(): Platform? {
            // With no AntiSpamFeature instance the address is null, and TextUtils.isEmpty treats
            // null as empty, so the result is PROD.
            val serverAddress: String? = AntiSpamFeature.instance?.getString("ServerAddress", "prod.odial.net")
            // Example: a stored address that matches no Platform entry's address also falls back
            // to Platform.PROD, so the function never returns null.
            return if (TextUtils.isEmpty(serverAddress)) Platform.PROD
            else Platform.values()
                    .firstOrNull { it.address == serverAddress }
                    ?: Platform.PROD
        }

    }
}
