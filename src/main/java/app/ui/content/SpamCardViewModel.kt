/*
 * Backs a contact card for one phone number. It opens database LiveData for the number and keeps
 * MutableLiveData fields seeded from ScreeningStore. It combines these through the resolver
 * classes into the title, spam type and blockability. Each resolver gets this model itself and
 * reads its fields when it runs. Contact lookup and the blocked check run on a scope that lives as
 * long as the model. reportSpam sends analytics, files the report and may block the number
 * according to user settings.
 */
package app.ui.content

import analytics4.AnalyticsTracker
import android.Manifest
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.callinfo.CombinedLiveData
import app.callinfo.MultiSourceLiveData
import app.contact.ContactInfoResolver
import app.callinfo.QuadSourceLiveData
import app.callinfo.RegionResolver
import app.callinfo.Function5DelegateAdapter
import app.callinfo.postOrSetValue
import common.AppHolder
import com.orange.care.antispam.service.NumberBlocker
import com.orange.mysosh.R
import com.orange.phone.database.BlockedHelper
import com.orange.phone.database.BlockedNumberEntity
import directory.BlockedCountryEntity
import directory.BlockingRepository
import directory.CallInfoState
import directory.DirectoryStatusEntity
import directory.PremiumStatusEntity
import directory.RejectedCallsHelper
import directory.SpamStatusEntity
import phone.emergency.EmergencyNumber
import phone.emergency.EmergencyNumbers
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.lookup.LookupManager
import session.AppSession
import session.getContractsViewModel
import app.settings.BooleanPref
import app.settings.SettingsRegistry
import spam.ReportSpamTask
import spam.SpamStatus
import app.carrier.CarrierInfo
import app.carrier.ContactLookup
import util.InternationalNumbers
import app.carrier.PermissionUtils

/**
 * Holds one contact card's state. _id seeds contactId, and ScreeningStore seeds the live fields
 * so the card has values before the lookups below answer.
 */
class SpamCardViewModel(_id: Long, _phoneNumber: String, _displayNumber: String, netIsoCC: String) :
    ViewModel() {
    /**
     * The raw number is the key for every DAO query, the contact lookup and spam reporting.
     * displayNumber is what the card shows and what the emergency check runs on.
     */
    @JvmField val phoneNumber: String
    @JvmField val displayNumber: String
    val netIsoCode: String
    val appContext: Context

    /**
     * Runs on the IO dispatcher. reportSpam uses it to unblock and re-block the number.
     */
    val antiSpamService: NumberBlocker
    /**
     * Fixed at creation. When true, it skips the blocked-state check and hides stored block
     * entries from the icon.
     */
    @JvmField val isEmergency: Boolean
    /**
     * Null for emergency numbers. For other numbers it is an empty string when no national form
     * can be derived. callerInfo is set only for emergency numbers.
     */
    @JvmField val nationalNumber: String?
    @JvmField val callerInfo: EmergencyNumber?
    val scope: CoroutineScope
    /**
     * Queries from the BlockingRepository database DAOs, opened once per model and keyed by the
     * raw number.
     */
    val blockedRecordsLive: LiveData<BlockedNumberEntity?>?
    val callLogLive: LiveData<BlockedCountryEntity?>?
    val premiumNumberLive: LiveData<PremiumStatusEntity?>?
    val spamReportLive: LiveData<SpamStatusEntity?>?
    val numberInfoLive: LiveData<DirectoryStatusEntity?>?
    val externalProfileLive: LiveData<CallInfoState?>?
    @JvmField val blockedEntryLive: MutableLiveData<BlockedNumberEntity?>
    /**
     * Starts at null. The icon mapper treats any non-null value as a blocked country.
     */
    @JvmField val blockedLive: MutableLiveData<BlockedCountryEntity?>
    @JvmField val premiumNumber: MutableLiveData<PremiumStatusEntity?>
    @JvmField val spamReport: MutableLiveData<SpamStatusEntity?>
    @JvmField val numberInfo: MutableLiveData<DirectoryStatusEntity?>
    @JvmField val externalProfile: MutableLiveData<CallInfoState?>
    /**
     * Starts false. Only refreshBlockedState in this class changes it.
     */
    @JvmField val isBlocked: MutableLiveData<Boolean?>
    @JvmField val contactName: MutableLiveData<String?>
    /**
     * Starts at the constructor id. contactLive counts only positive values as a contact.
     */
    @JvmField val contactId: MutableLiveData<Long?>
    @JvmField val contactLookupKey: MutableLiveData<String?>
    /**
     * Card title, produced by DisplayNameResolver from number info, premium status, external
     * profile and contact name.
     */
    val displayNameLive: QuadSourceLiveData<DirectoryStatusEntity?, PremiumStatusEntity?, CallInfoState?, String?, String?>
    val contactLive: LiveData<Boolean?>
    val spamTypeLive: CombinedLiveData<Boolean?, SpamStatusEntity?, SpamStatus?>
    val blockableLive: QuadSourceLiveData<Long?, DirectoryStatusEntity?, PremiumStatusEntity?, CallInfoState?, Boolean?>

    init {
        phoneNumber = _phoneNumber
        displayNumber = _displayNumber
        netIsoCode = netIsoCC
        appContext = AppHolder.instance.context

        antiSpamService = NumberBlocker(Dispatchers.IO)
        val repository = BlockingRepository.getInstance()
        val bdd = repository.database
        isEmergency = EmergencyNumbers.isEmergencyNumber(AppHolder.instance.context, _displayNumber)
        // SupervisorJob keeps one failed launch from cancelling the others. Results go back
        // through postOrSetValue.
        scope = CoroutineScope(
            SupervisorJob() +
                Dispatchers.Default
        )
        blockedRecordsLive =
            bdd.blockedNumberDao()!!.get(phoneNumber)
        // The blocked-country entry is found by the number's region code, not by the number
        // itself.
        callLogLive =
            bdd.blockedCountryDao()!!.find(
                RegionResolver.getRegionCode(
                    phoneNumber
                )
            )
        premiumNumberLive =
            bdd.premiumStatusDao()!!.get(phoneNumber)
        spamReportLive =
            bdd.spamStatusDao()!!.findByNumber(phoneNumber)
        numberInfoLive =
            bdd.directoryStatusDao()!!.findByNumber(phoneNumber)
        externalProfileLive =
            bdd.callInfoStateDao()!!.findProfile(phoneNumber)
        MutableLiveData(ScreeningStore.icon)
        blockedEntryLive =
            MutableLiveData(ScreeningStore.blockedNumber)
        blockedLive = MutableLiveData(null)
        premiumNumber =
            MutableLiveData(ScreeningStore.premiumStatus)
        spamReport =
            MutableLiveData(ScreeningStore.spamStatus)

        numberInfo =
            MutableLiveData(ScreeningStore.numberInfo)
        externalProfile =
            MutableLiveData(
                ScreeningStore.externalProfile
            )
        isBlocked = MutableLiveData(false)
        // Name and lookup key start from ScreeningStore.contact. A successful contact lookup below
        // replaces them.
        contactName = MutableLiveData(ScreeningStore.contact?.name)
        contactId = MutableLiveData(_id)
        contactLookupKey = MutableLiveData(ScreeningStore.contact?.phoneNumber)
        repository.callLogDao.get(_phoneNumber)
        MultiSourceLiveData(
            blockedEntryLive, blockedLive, premiumNumber, numberInfo, isBlocked,
            SpamIconMapper(this)
        )
        premiumNumber.map { it?.premium == true }
        displayNameLive = QuadSourceLiveData(
            numberInfo, premiumNumber, externalProfile, contactName,
            DisplayNameResolver(this)
        )
        MultiSourceLiveData(
            numberInfo, premiumNumber, externalProfile, contactName, contactLookupKey,
            ScreenedNumberTextFunction(this)
        )
        // A null, zero or negative id gives false. For example, id 0 means not a contact, so
        // SpamTypeResolver may report a range type.
        contactLive = contactId.map { it != null && it > 0 }
        MultiSourceLiveData(
            numberInfo, premiumNumber, externalProfile, spamReport, contactName,
            CategoryResolver(this)
        )
        MultiSourceLiveData(
            numberInfo, premiumNumber, externalProfile, spamReport, contactName,
            SpamWarningTextFunction(this)
        )
        // Only contactLive and spamReport are passed as sources, and the two other slots are null.
        // SpamTypeResolver is wrapped in Function5DelegateAdapter to fit CombinedLiveData.
        spamTypeLive = CombinedLiveData(
            contactLive, spamReport, null, null,
            Function5DelegateAdapter(SpamTypeResolver(this))
        )
        blockedLive.map { it != null }
        QuadSourceLiveData(
            isBlocked, blockedEntryLive, blockedLive, spamTypeLive,
            ScreeningActiveFunction(this)
        )
        val screeningVisibility = ScreeningVisibilityFunction(this)
        // The result is cast to Boolean? to match blockableLive's value type.
        blockableLive = QuadSourceLiveData(
            contactId, numberInfo, premiumNumber, externalProfile
        ) { id, entry, premium, profile -> screeningVisibility.invoke(id, entry, premium, profile) as Boolean? }
        // Emergency numbers get a matched EmergencyNumber entry and no national number. Other
        // numbers get a national form instead.
        if (isEmergency) {
            nationalNumber = null
            callerInfo = EmergencyNumbers.findEmergencyNumber(
                AppHolder.instance.context, _displayNumber
            )
        } else {
            nationalNumber = InternationalNumbers.getNationalNumberFromRaw(_phoneNumber) ?: ""
            callerInfo = null
        }

        // Looks the number up among contacts on the Default dispatcher. With no match, the
        // ScreeningStore seeds stay in place. With a match, name, id and lookup key are all
        // replaced.
        scope.launch {
            val match = ContactInfoResolver.lookupContactByNumber(
            phoneNumber, netIsoCode
            ) ?: return@launch
            contactName.postOrSetValue(match.name)
            contactId.postOrSetValue(match.contactId)
            contactLookupKey.postOrSetValue(match.phoneNumber)
        }

        // Runs the blocked check once at creation. The method is public, so it can be run again
        // later.
        refreshBlockedState()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops pending lookups so they no longer post into a cleared model.
        scope.cancel()
    }

    /**
     * Changes isBlocked only for non-emergency numbers, and only while the
     * "blockNumbersNotInAddressBook" setting is on. Otherwise isBlocked keeps its last value. A
     * null answer from isKnownContact counts as unknown, so the number is marked blocked.
     */
    fun refreshBlockedState() {
        SettingsRegistry.getInstance().let { settings ->
            if (isEmergency) return
            if (!BooleanPref.getBooleanPref(settings.prefs, "blockNumbersNotInAddressBook", false, settings.listener)
            ) return
            scope.launch {
            isBlocked.postOrSetValue(!(ContactLookup.isKnownContact(AppHolder.instance.context, phoneNumber) == true)
            )
            }
        }
    }

    /**
     * Records the user's verdict. The analytics label is the matching status text, or empty for
     * any status other than SCAM, TELEMARKETING or ACCEPTABLE. All later steps need a non-empty
     * normalized form of the number.
     */
    fun reportSpam(spamType: SpamStatus) {
        AnalyticsTracker.trackEvent(
            432, "qualification_des_appels",
            when (spamType) {
                SpamStatus.SCAM -> appContext.getString(R.string.phone_card_status_scam)
                SpamStatus.TELEMARKETING -> appContext.getString(R.string.phone_card_status_telemarketing)
                SpamStatus.ACCEPTABLE -> appContext.getString(R.string.phone_card_status_approved)
                else -> ""
            }, "anti_spam_appels_qualification", "anti_spam_appels",
            AppSession.getContractsViewModel().selectedCid, null, null
        )
        val c = AppHolder.instance.context
        val international = LookupManager.getInstance(c).parseNumber(phoneNumber)

        val _internationalNumber = international.normalizedNumber

        if (!TextUtils.isEmpty(_internationalNumber)) {
            val carrierInfo = CarrierInfo(c)

            // The report is filed only when READ_PHONE_STATE is granted. Unblocking and
            // re-blocking below run either way.
            if (PermissionUtils.hasPermission(c, Manifest.permission.READ_PHONE_STATE)) {
                ReportSpamTask(c, international, spamType, carrierInfo, "FROM_CONTACT_CARD").execute(
                    *arrayOf<Void>()
                )
            }

            // Every verdict unblocks first, so ACCEPTABLE clears an earlier block. A SCAM verdict
            // with automatic blocking on ends blocked again, with cause MALICIOUS_USER.
            antiSpamService.unblockNumber(c, _internationalNumber)

            val reportSpamCommunity = spamType == SpamStatus.SCAM
            val reportMarketingCommunity =
                spamType == SpamStatus.TELEMARKETING

            // Only SCAM and TELEMARKETING can re-block, and each one checks its own setting. Both
            // settings default to false, so nothing is blocked until the user enables them.
            if (reportSpamCommunity || reportMarketingCommunity) {
                SettingsRegistry.getInstance().let { preferenceCache ->
                    if (reportSpamCommunity && BooleanPref.getBooleanPref(preferenceCache.prefs, "automaticallBlockCommunityMaliciousReports", false, preferenceCache.listener)
                    ) {
                        antiSpamService.blockNumber(
                            c,
                            _internationalNumber,
                            BlockedHelper.BlockedCause.MALICIOUS_USER,
                            null
                        )
                        // The rejected-call record uses the same reason as the block cause, so the
                        // two stay consistent.
                        RejectedCallsHelper.getInstance().record(
                            c, _internationalNumber,
                            RejectedCallsHelper.Reason.MALICIOUS_USER
                        )
                    } else if (reportMarketingCommunity && BooleanPref.getBooleanPref(preferenceCache.prefs, "automaticallBlockCommunityTelemarketingReports", false, preferenceCache.listener)
                    ) {
                        antiSpamService.blockNumber(
                            c,
                            _internationalNumber,
                            BlockedHelper.BlockedCause.TELEMARKETING_USER,
                            null
                        )
                        RejectedCallsHelper.getInstance().record(
                            c, _internationalNumber,
                            RejectedCallsHelper.Reason.TELEMARKETING_USER
                        )
                    }
                }
            }
        }
    }

    /**
     * Wraps a plain function as an Observer. Equality and hash follow the wrapped function, so two
     * wrappers around the same function are equal.
     */
    class FunctionObserver(val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return getFunctionDelegate() == other.getFunctionDelegate()
            }
            return false
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun onChanged(t: Any?) {
            function.invoke(t)
        }
    }
}
