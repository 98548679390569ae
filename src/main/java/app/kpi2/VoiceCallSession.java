/*
 * Records the KPI of one voice call. The constructor starts network and radio-event collection and
 * subscribes this listener. From then on, dispatchEvent appends each subscribed event, tagged with
 * a voice-over-data type, to the shared VoiceSlmTracker list. finishCall adds the end parts, stops
 * network collection, unregisters the listener and totals the time spent in type-2 segments of
 * that list as Wi-Fi time. finalizeSession3 reads the timestamp, error and status fields set by
 * the caller. It fills in direction and connect time from the Android call log when they are
 * missing, derives the timing KPIs and end id, and computes CS fallback and fast-return times from
 * the radio event list.
 */
package app.kpi2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;


import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.enums.EQMultiRabStatus;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQVoiceKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import event.model.EventType2;
import logging.Logger;
import network.Generation;
import privacy.anonymous.AnonymousFilter;
import privacy.anonymous.AnonymousFilter2;
import call.CallStatus;
import validation.range.NonNegativeValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Collects one voice call's KPI. The constructor starts collecting and registers this listener,
 * finishCall stops the network collection and unregisters, and finalizeSession3 derives the
 * timings, end id and radio figures into voiceKpi.
 */
public final class VoiceCallSession implements KpiListener
{
    public final VolteStatusResolver callTypeResolver;
    public final Context context;
    public final RadioEventFactory volteConfig;
    public final CallInfoCollector eventFilter;
    public final NonNegativeValidator clockSource;
    public final EmptyMarker3 cellInfoTracker;
    public final AnonymousFilter2 privacySettings;
    public final KpiProviderHost providerHost;
    public final VoiceSlmTracker eventLog;
    public final EQRadioEventKpiPart radioEventPart;
    public final EQVoiceKpi voiceKpi;
    /**
     * alertTime, callStartTime, dialTime, connectTime and endTime are set from outside. A value of
     * 0 or less means the stage was not reached, and finalizeSession3 skips every KPI that would
     * subtract it.
     */
    public long alertTime;
    /**
     * When this is still null at finalization, the device-rule lookup in getSpecialCallStatus
     * replaces it. Any non-null value makes getEndId2 ignore the error codes entirely.
     */
    public CallStatus callStatus;
    public long callStartTime;
    public int status;
    public EQDirection direction;
    public long dialTime;
    public long endTime;
    /**
     * Running text of every error passed to addErrors, each followed by a comma. For example, 17
     * and "busy" give "17,busy,".
     */
    public String errorText;
    /**
     * Integer error codes in arrival order, duplicates kept. Any code above 31 makes getEndId2
     * return 2 or 3 when no callStatus is set.
     */
    public ArrayList<Integer> errorCodes;
    public ArrayList<String> errorReasons;
    public long connectTime;
    public boolean active;
    /**
     * Used as the connect time for non-outgoing calls whose duration is found in the call log. It
     * is also the start time passed to callTypeResolver for the stored call type.
     */
    public long lastCsTime;
    /**
     * Matched against call-log numbers with PhoneNumberUtils.compare, and against a String in
     * equals with exact comparison.
     */
    public String phoneNumber;
    /**
     * finalizeSession3 appends "error_codes=" and the joined codes to whatever this already holds,
     * then stores the whole text as the termination code.
     */
    public final StringBuffer terminationLog = new StringBuffer();
    /** Set by the provider once an event of the call came from the call log; logged with the call. */
    public boolean logEnable;

    public VoiceCallSession(Context context, EQDirection direction, long callStart, long endTime, EQVoiceKpi kpi, EmptyMarker3 cellInfoTracker, VolteStatusResolver callTypeResolver,
                     VoiceSlmTracker eventLog, RadioEventFactory volteConfig, NonNegativeValidator clockSource, CallInfoCollector eventFilter,
                     KpiProviderHost providerHost, AnonymousFilter2 privacySettings)
    {
        alertTime = 0;
        callStatus = null;
        // The application context is stored, so the session does not keep the caller's own context
        // object.
        this.context = context.getApplicationContext();
        this.direction = direction;
        errorText = "";
        voiceKpi = kpi;
        this.providerHost = providerHost;
        this.privacySettings = privacySettings;
        // Passes the KPI, both timestamps and the provider host to the recorder singleton before
        // any collection starts.
        KpiRecorder.getInstance().addFullParts(kpi, callStart, endTime, -1, providerHost);
        this.cellInfoTracker = cellInfoTracker;
        this.callTypeResolver = callTypeResolver;
        this.eventLog = eventLog;
        this.volteConfig = volteConfig;
        this.clockSource = clockSource;
        this.eventFilter = eventFilter;
        // These two steps are undone in finishCall; the radioEventPart collection started
        // below is not stopped in this class.
        providerHost.startCollecting(kpi.getNetworkInfos());
        providerHost.registerCallback2(this);
        // Direction is stored as its key. An UNKNOWN direction here makes finalizeSession3 search
        // the call log for the real one.
        kpi.getVoiceKpiPart().setDirection(direction.getKey());
        // Both lists start empty rather than null. addErrors only appends to them, or recreates
        // them if a caller set them to null.
        errorCodes = new ArrayList<>();
        errorReasons = new ArrayList<>();
        radioEventPart = new EQRadioEventKpiPart();
        providerHost.startCollecting(radioEventPart);
    }

    /**
     * Joins the non-null integers, then every reason, into one comma-separated string. For
     * example, [17, null, 34] and ["busy"] give "17,34,busy". Reasons are read only when the code
     * list is non-null, and a null code list returns null.
     */
    public static String joinErrorCodes(ArrayList<Integer> list, ArrayList<String> list1)
    {
        StringBuilder result = null;
        if (list != null)
        {
            for (Integer integer : list)
            {
                if (integer != null)
                {
                    if (result == null)
                    {
                        result = new StringBuilder();
                    } else
                    {
                        result.append(",");
                    }
                    result.append(integer);
                }
            }

            if (list1 != null)
            {
                for (String str : list1)
                {
                    if (result == null)
                    {
                        result = new StringBuilder();
                    } else
                    {
                        result.append(",");
                    }
                    result.append(str);
                }

            }
            // With nothing appended, result stays null and String.valueOf gives the four-letter
            // text "null", not a null reference. So empty lists still go through the device lookup
            // in getSpecialCallStatus.
            return String.valueOf(result);
        } else
        {
            return null;
        }
    }

    /**
     * Maps the joined codes to a CallStatus through DeviceCodes.SUPPORTED_DEVICES. It first finds
     * the manufacturer key for Build.MANUFACTURER, then looks for that manufacturer's rule for
     * Build.MODEL. When there is no model rule, or the model rule has no match, it falls back to
     * findManufacturer. It returns null when the code list is null, or the map is null or has no
     * matching key.
     */
    public static CallStatus getSpecialCallStatus(ArrayList<Integer> codeList, ArrayList<String> reasonList)
    {
        Logger.info("V3D-EQ-VOICE-SLM", (new StringBuilder()).append("getSpecialCallStatus : ").append(codeList).append(" reasons : ").append(reasonList).toString());
        String codes = joinErrorCodes(codeList, reasonList);
        if (codes != null)
        {
            HashMap supportedDevices = DeviceCodes.SUPPORTED_DEVICES;
            String manufacturer = Build.MANUFACTURER;
            HashMap devices = DeviceCodes.SUPPORTED_DEVICES;
            String manufacturerKey = null;
            if (devices != null)
            {
                // Matching ignores whitespace and case, and a key matches when it contains the
                // manufacturer text. So "LG" would match a key "LG Electronics". The first match
                // in the HashMap's iteration order wins.
                String compactManufacturer = manufacturer.replaceAll("\\s", "");
                Iterator iterator = devices.keySet().iterator();
                while (iterator.hasNext())
                {
                    String key = (String)iterator.next();
                    if (key.replaceAll("\\s", "").toLowerCase(Locale.getDefault()).contains(compactManufacturer.toLowerCase(Locale.getDefault())))
                    {
                        Logger.warning("V3D-EQ-VOICE-SLM", (new StringBuilder("Pattern matched, found corresponding key : ")).append(key).toString());
                        manufacturerKey = key;
                        break;
                    }
                    // This runs once for every key checked before a match, not once overall.
                    Logger.warning("V3D-EQ-VOICE-SLM", "No Pattern matched");
                }
            }
            String model = Build.MODEL;
            Logger.info("V3D-EQ-VOICE-SLM", (new StringBuilder("Get Error Code Rule for Manufacturer : ")).append(manufacturerKey).append(" ; and Model : ").append(model).toString());
            if (manufacturerKey != null && devices != null && devices.get(manufacturerKey) != null)
            {
                ManufacturerResolver manufacturerresolver = (ManufacturerResolver)devices.get(manufacturerKey);
                String release = Build.VERSION.RELEASE;
                String fingerprint = Build.FINGERPRINT;
                HashMap modelRules = manufacturerresolver.manufacturerRules;
                // Without a rule set for this exact model, the manufacturer-wide result is
                // returned.
                if (modelRules == null || modelRules.get(model) == null)
                {
                    return manufacturerresolver.findManufacturer(codes);
                }
                ModelCallStatusCodes registry2 = (ModelCallStatusCodes)modelRules.get(model);
                HashMap releaseRules = registry2.byName;
                if (releaseRules != null && releaseRules.get(release) != null)
                {
                    KernelHelper.requireNull(releaseRules.get(release));
                    throw null;
                }
                // Each byId entry maps a CallStatus to a list of code strings, and the whole
                // joined string must equal one element. So "17,34" matches only a list holding
                // "17,34", not one holding "17". The first matching entry wins.
                Iterator entries = registry2.byId.entrySet().iterator();
                CallStatus callstatus = null;
                while (true)
                {
                    if (!entries.hasNext())
                    {
                        Logger.info("V3D-EQ-VOICE-SSM", (new StringBuilder("Model Rule for Code : ")).append(codes).append("Not Found").toString());
                        break;
                    }
                    Map.Entry entry = (Map.Entry)entries.next();
                    if (((ArrayList)entry.getValue()).contains(codes))
                    {
                        Logger.info("V3D-EQ-VOICE-SSM", (new StringBuilder("Found Model Rule for Code : ")).append(codes).toString());
                        callstatus = (CallStatus)entry.getKey();
                        break;
                    }
                }
                // A model rule set that has no entry for the codes still falls back to the
                // manufacturer-wide lookup.
                if (callstatus != null)
                {
                    return callstatus;
                } else
                {
                    return manufacturerresolver.findManufacturer(codes);
                }
            }
        }
        return null;
    }

    /**
     * Chooses the end id. With a callStatus, its ordinal picks the rule. Without one, any code
     * above 31 marks 2 or 3 depending on the alertTime field; otherwise a positive speech time
     * gives 1, and none gives Integer.MAX_VALUE, the value logged as not monitored.
     */
    public final int getEndId2(ArrayList<Integer> errorCodes, long speechTime, CallStatus callStatus)
    {
        Logger.debug("V3D-EQ-VOICE-SLM", (new StringBuilder("getEndId for Codes : ")).append(errorCodes).append("; For Status : ").append(callStatus).toString());
        if (callStatus != null)
        {
            // rules are chosen by the position of the status in CallStatus
            switch (callStatus.ordinal())
            {
            // Ordinal 2 returns 3 once alerting was reached and 2 before it, whatever the speech
            // time.
            case 2:
                if (alertTime > 0)
                {
                    Logger.debug("V3D-EQ-VOICE-SLM", "Alerting > 0 : This is a DROP");
                    return 3;
                } else
                {
                    Logger.debug("V3D-EQ-VOICE-SLM", "Alerting == 0 : This is a CAF");
                    return 2;
                }

            // Ordinal 1 returns 1 with any speech and Integer.MAX_VALUE without.
            case 1:
                if (speechTime > 0)
                {
                    Logger.debug("V3D-EQ-VOICE-SLM", "SpeechTime > 0 : This is a SUCCESS");
                    return 1;
                } else
                {
                    Logger.debug("V3D-EQ-VOICE-SLM", "SpeechTime == 0 : Don't monitor this call");
                    return 0x7fffffff;
                }

            // Any other ordinal returns 4 with speech and 5 without.
            default:
                if (speechTime > 0)
                {
                    Logger.debug("V3D-EQ-VOICE-SLM", "SpeechTime > 0 : This is a CONNECTED CALL");
                    return 4;
                } else
                {
                    Logger.debug("V3D-EQ-VOICE-SLM", "SpeechTime == 0 : This is a NOT_CONNECTED CALL");
                    return 5;
                }
            }
        }
        Logger.debug("V3D-EQ-VOICE-SLM", "No Special rule, try to get classic code error");
        if (errorCodes != null && errorCodes.size() > 0)
        {
            // Only the first code above 31 matters. For example, codes [16, 34] with alertTime 0
            // give 2, and with a positive alertTime give 3.
            for (Integer code : errorCodes)
            {
                if (code.intValue() > 31)
                {
                    Logger.debug("V3D-EQ-VOICE-SLM", "Classic code error found");
                    if (alertTime > 0)
                    {
                        Logger.debug("V3D-EQ-VOICE-SLM", "Alerting > 0 : This is a DROP");
                        return 3;
                    } else
                    {
                        Logger.debug("V3D-EQ-VOICE-SLM", "Alerting == 0 : This is a CAF");
                        return 2;
                    }
                }
            }

            // A list whose codes are all 31 or below is treated like having no codes at all.
            if (speechTime > 0)
            {
                Logger.debug("V3D-EQ-VOICE-SLM", "No classic code error found, and SpeechTime > 0 : This is a SUCCESS");
                return 1;
            } else
            {
                Logger.debug("V3D-EQ-VOICE-SLM", "No classic code error found, and SpeechTime == 0 : Don't Monitor this call");
                return 0x7fffffff;
            }
        }
        if (speechTime > 0)
        {
            Logger.debug("V3D-EQ-VOICE-SLM", "Didn't receive error code, and SpeechTime > 0 : This is a SUCCESS");
            return 1;
        } else
        {
            Logger.debug("V3D-EQ-VOICE-SLM", "Didn't receive error code, and SpeechTime == 0 :  Don't Monitor this call");
            return 0x7fffffff;
        }
    }

    /**
     * Events this listener subscribes to: radio bearer, aggregate bearer, aggregate data state and
     * Wi-Fi status changes. The set holds four distinct types, since the repeated add has no
     * effect on a HashSet.
     */
    @Override
    public final HashSet getSubEvents()
    {
        HashSet hashset = new HashSet(1);
        hashset.add(EventType2.RADIO_BEARER_CHANGED);
        hashset.add(EventType2.RADIO_BEARER_CHANGED);
        hashset.add(EventType2.AGGREGATE_BEARER_CHANGED);
        hashset.add(EventType2.AGGREGATE_DATA_STATE_CHANGED);
        hashset.add(EventType2.WIFI_STATUS_CHANGED);
        return hashset;
    }

    /**
     * Adds the end parts, stops network collection and unregisters this listener. It then passes
     * the tracked events to CallInfoCollector. When any event has voice-over-data type 2, it
     * stores the summed type-2 time as the network part's Wi-Fi time; otherwise that value is not
     * set here.
     */
    public final void finishCall()
    {
        KpiRecorder.getInstance().getClass();
        EQVoiceKpi eqvoicekpi = voiceKpi;
        KpiProviderHost kpiproviderhost = providerHost;
        KpiRecorder.addEndParts(eqvoicekpi, kpiproviderhost);
        kpiproviderhost.stopCollecting(eqvoicekpi.getNetworkInfos());
        kpiproviderhost.unregisterCallback(this);
        VoiceSlmTracker voiceslmtracker = eventLog;
        ArrayList<VoiceCallEventWrapper> collectedEvents = voiceslmtracker.mEventList;
        eventFilter.getClass();
        CallInfoCollector.collect(eqvoicekpi, collectedEvents);
        ArrayList<VoiceCallEventWrapper> trackedEvents = voiceslmtracker.mEventList;
        clockSource.getClass();
        int wifiTime = 0;
        // The outer loop only checks whether a type-2 event exists. The inner loop walks the whole
        // list once, and the break ends the outer loop, so the total is computed at most once.
        for (VoiceCallEventWrapper wrapper : trackedEvents)
        {
            if (!(wrapper.voiceOverDataType == 2))
            {
                continue;
            }
            EQNetworkKpiPart eqnetworkkpipart = eqvoicekpi.getNetworkInfos();
            cellInfoTracker.getClass();
            // sums the time from each type-2 event to the event that follows it
            int previousType = 0;
            long previousTimestamp = 0L;
            for (VoiceCallEventWrapper current : trackedEvents)
            {
                // Example: events typed 2 at 1000, 0 at 4000, 2 at 6000 and 1 at 6500 give
                // (4000-1000)+(6500-6000) = 3500. A final type-2 event adds nothing because no
                // event follows it. A type-2 event with timestamp 0 is not counted.
                if (previousType != 0 && previousType == 2 && previousTimestamp != 0L)
                {
                    wifiTime = (int) (current.timestamp - previousTimestamp + wifiTime);
                }
                previousType = current.voiceOverDataType;
                previousTimestamp = current.timestamp;
            }

            eqnetworkkpipart.setWifiTimeValue((long) wifiTime);
            break;
        }

    }

    /**
     * Appends each Integer to errorCodes and each String to errorReasons, and also adds each one
     * with a trailing comma to errorText. Elements of other types are skipped, and a null list
     * does nothing. Repeated calls keep accumulating.
     */
    public final void addErrors(ArrayList list)
    {
        if (list != null)
        {
            Iterator iterator = list.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                Object obj = iterator.next();
                if (obj instanceof Integer)
                {
                    int i = ((Integer)obj).intValue();
                    errorText = (new StringBuilder()).append(errorText).append(i).append(",").toString();
                    // Recreates the list if the field was set to null, so the append always has a
                    // target.
                    if (errorCodes == null)
                    {
                        errorCodes = new ArrayList<>();
                    }
                    errorCodes.add(Integer.valueOf(i));
                } else
                if (obj instanceof String)
                {
                    String s = (String)obj;
                    errorText = (new StringBuilder()).append(errorText).append(s).append(",").toString();
                    if (errorReasons == null)
                    {
                        errorReasons = new ArrayList<>();
                    }
                    errorReasons.add(s);
                }
            } while (true);
            Logger.info("V3D-EQ-VOICE-SLM", (new StringBuilder("Receive a list of errors for the last call (")).append(list).append(")").toString());
        }
    }

    /**
     * A String argument is equal only when it exactly equals phoneNumber, using plain
     * String.equals rather than PhoneNumberUtils.compare. Any other argument falls back to Object
     * identity.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (obj instanceof String)
        {
            String s = (String)obj;
            return phoneNumber != null && phoneNumber.equals(s);
        }
        return super.equals(obj);
    }

    /**
     * Completes voiceKpi from the session fields and returns that same object. Direction comes
     * first because the duration query filters the call log by it and the timing KPIs branch on
     * it. Connect time comes next, since ringing, connected and speech times read it. Then comes
     * the end id, which needs the speech time and callStatus. The radio-based figures and the
     * termination text come last.
     */
    public final EQVoiceKpi finalizeSession3()
    {
        Logger.info("V3D-EQ-VOICE-SLM", "finalizeSession()");
        // The number for SSM is set unconditionally, before either privacy check below.
        voiceKpi.getVoiceKpiPart().setPhoneNumberForSSM(phoneNumber);
        if (voiceKpi.getVoiceKpiPart().getDirection() == EQDirection.UNKNOWN.getKey())
        {
            // Scans call-log rows dated from two minutes (120000 ms) before scenarioId onward,
            // newest first. The first row whose number matches phoneNumber sets the direction from
            // its type: 1 gives INCOMING, 2 gives OUTGOING and anything else gives UNKNOWN.
            String searchedNumber = phoneNumber;
            long scenarioId = voiceKpi.getScenarioId();
            Logger.info("V3D-EQ-VOICE-SLM", (new StringBuilder("searchCallDurationFromDatabase(")).append(scenarioId).append(")").toString());
            Uri uri = Uri.parse("content://call_log/calls");
            String selection = (new StringBuilder("date >= ")).append(scenarioId - 120000L).toString();
            EQDirection foundDirection = EQDirection.UNKNOWN;
            Cursor cursor = null;
            try
            {
                // Needs call-log read access. Any exception, such as a SecurityException from the
                // resolver, is logged and leaves the direction UNKNOWN.
                cursor = context.getContentResolver().query(uri, null, selection, null, "date DESC");
                if (cursor != null)
                {
                    if (cursor.moveToFirst())
                    {
                        do
                        {
                            int type = cursor.getInt(cursor.getColumnIndex("type"));
                            String number = cursor.getString(cursor.getColumnIndex("number"));
                            String date = cursor.getString(cursor.getColumnIndex("date"));
                            if (date != null)
                            {
                                Logger.debug("V3D-EQ-VOICE-SLM", (new StringBuilder("Date from DB : ")).append(date).toString());
                            }
                            if (searchedNumber != null && number != null && PhoneNumberUtils.compare(searchedNumber, number))
                            {
                                Logger.verbose("V3D-EQ-VOICE-SLM", "Phone numbers seems to be the same, set the duration info");
                                foundDirection = type != 1 ? type != 2 ? EQDirection.UNKNOWN : EQDirection.OUTGOING : EQDirection.INCOMING;
                                break;
                            }
                            Logger.verbose("V3D-EQ-VOICE-SLM", "Phone numbers are different ones, don't keep duration value");
                        } while (cursor.moveToNext());
                    } else
                    {
                        Logger.warning("V3D-EQ-VOICE-SLM", "Cursor empty");
                    }
                }
            }
            catch (Exception exception)
            {
                Logger.info("V3D-EQ-VOICE-SLM", (new StringBuilder("Failed to get call in DB : ")).append(exception).toString());
            }
            finally
            {
                if (cursor != null)
                {
                    try
                    {
                        cursor.close();
                    }
                    catch (Exception ignored) { }
                }
            }
            // The result is written back even when no row matched, so an unmatched search keeps
            // UNKNOWN.
            direction = foundDirection;
            voiceKpi.getVoiceKpiPart().setDirection(direction.getKey());
        }
        // Both privacy checks act when isAllowed returns false. Under SHORT_CODE the number's
        // length is stored (null when there is no number); under PHONE_NUMBER the number itself is
        // stored.
        if (!privacySettings.isAllowed(AnonymousFilter.SHORT_CODE))
        {
            EQVoiceKpiPart eqvoicekpipart = voiceKpi.getVoiceKpiPart();
            eqvoicekpipart.setPhoneNumberSize(phoneNumber != null ? Integer.valueOf(phoneNumber.length()) : null);
        }
        if (!privacySettings.isAllowed(AnonymousFilter.PHONE_NUMBER))
        {
            voiceKpi.getVoiceKpiPart().setPhoneNumber(phoneNumber);
        }
        // A call already marked DATA_DETECTED keeps that status. Otherwise, disabled mobile data
        // overrides the multi-RAB status, and a failure to read the setting leaves it unchanged.
        if (voiceKpi.getVoiceKpiPart().getMultiRab() != EQMultiRabStatus.DATA_DETECTED)
        {
            try
            {
                if (!ConnectivityUtils.isMobileDataEnabled(context.getApplicationContext()))
                {
                    voiceKpi.getVoiceKpiPart().setMultiRab(EQMultiRabStatus.DATA_DISABLED_BY_USER);
                }
            }
            catch (Exception exception2)
            {
                Logger.debugException(exception2, "V3D-EQ-VOICE-SLM");
            }
        }
        // Connect time is recovered from the call log only when no positive value was set. The
        // query adds type 1 or 3 for incoming calls, type 2 for outgoing calls and no type filter
        // for UNKNOWN. The first row with a non-null duration and a matching number supplies the
        // duration in seconds.
        if (connectTime <= 0L)
        {
            String searchedNumber = phoneNumber;
            long scenarioId = voiceKpi.getScenarioId();
            EQDirection eqdirection = direction;
            Logger.info("V3D-EQ-VOICE-SLM", (new StringBuilder("searchCallDurationFromDatabase(")).append(scenarioId).append(",").append(eqdirection).append(")").toString());
            Uri uri = Uri.parse("content://call_log/calls");
            String projection[] = {
                "number", "date", "duration"
            };
            String baseSelection = (new StringBuilder("date >= ")).append(scenarioId - 120000L).toString();
            String selection;
            if (eqdirection == EQDirection.INCOMING)
            {
                selection = (new StringBuilder()).append(baseSelection).append(" and (type = 1 or type = 3)").toString();
            } else
            if (eqdirection == EQDirection.OUTGOING)
            {
                selection = (new StringBuilder()).append(baseSelection).append(" and type = 2").toString();
            } else
            {
                selection = baseSelection;
            }
            Cursor cursor = null;
            int duration = -1;
            try
            {
                cursor = context.getContentResolver().query(uri, projection, selection, null, "date DESC");
                if (cursor != null && cursor.moveToFirst())
                {
                    do
                    {
                        String durationText = cursor.getString(cursor.getColumnIndex("duration"));
                        String number = cursor.getString(cursor.getColumnIndex("number"));
                        String date = cursor.getString(cursor.getColumnIndex("date"));
                        if (date != null)
                        {
                            Logger.debug("V3D-EQ-VOICE-SLM", (new StringBuilder("Date from DB : ")).append(date).toString());
                        }
                        if (durationText != null)
                        {
                            Logger.debug("V3D-EQ-VOICE-SLM", (new StringBuilder("Duration from DB : ")).append(durationText).toString());
                            Logger.info("V3D-EQ-VOICE-SLM", "Comparing searched number with number from Db");
                            if (searchedNumber != null && number != null && PhoneNumberUtils.compare(searchedNumber, number))
                            {
                                Logger.verbose("V3D-EQ-VOICE-SLM", "Phone numbers seems to be the same, set the duration info");
                                // For example, a stored duration "42" gives 42000 ms. A
                                // non-numeric value throws NumberFormatException, which the catch
                                // below turns into -1.
                                duration = Integer.parseInt(durationText) * 1000;
                                break;
                            }
                            Logger.verbose("V3D-EQ-VOICE-SLM", "Phone numbers are different ones, don't keep duration value");
                        } else
                        {
                            Logger.warning("V3D-EQ-VOICE-SLM", "Duration field was null");
                        }
                    } while (cursor.moveToNext());
                } else
                {
                    Logger.warning("V3D-EQ-VOICE-SLM", "Cursor empty");
                }
            }
            catch (Exception exception3)
            {
                Logger.info("V3D-EQ-VOICE-SLM", (new StringBuilder("Failed to get call in DB : ")).append(exception3).toString());
                duration = -1;
            }
            finally
            {
                if (cursor != null)
                {
                    try
                    {
                        cursor.close();
                    }
                    catch (Exception ignored) { }
                }
            }
            // For an outgoing call, connect is back-computed as endTime minus the duration:
            // endTime 100000 and 42000 ms give 58000. A zero duration sets connectTime to endTime
            // itself. Other directions take lastCsTime instead. Without a match, connectTime keeps
            // its previous value.
            long durationMillis = duration;
            if (durationMillis > -1L)
            {
                if (direction == EQDirection.OUTGOING)
                {
                    connectTime = endTime - durationMillis;
                } else
                {
                    connectTime = lastCsTime;
                }
            }
        }
        // Outgoing timings are measured from callStartTime and from dialTime, each set only when
        // both ends are positive. For example, callStartTime 1000, dialTime 1500 and alertTime
        // 4000 give dialing 500, setup 3000 and establishing 2500.
        if (direction == EQDirection.OUTGOING)
        {
            if (callStartTime > 0L)
            {
                if (dialTime > 0L)
                {
                    voiceKpi.getVoiceKpiPart().setDialingTime(dialTime - callStartTime);
                }
                if (alertTime > 0L)
                {
                    voiceKpi.getVoiceKpiPart().setOutSetupTime(alertTime - callStartTime);
                }
                if (connectTime > 0L)
                {
                    voiceKpi.getVoiceKpiPart().setOutConnectedTime(connectTime - callStartTime);
                }
                if (endTime > 0L)
                {
                    voiceKpi.getVoiceKpiPart().setOutSessionTime(endTime - callStartTime);
                }
            }
            if (dialTime > 0L)
            {
                if (alertTime > 0L)
                {
                    voiceKpi.getVoiceKpiPart().setEstablishingTime(alertTime - dialTime);
                }
                if (connectTime > 0L)
                {
                    voiceKpi.getVoiceKpiPart().setOutRemoteAlertTime(connectTime - dialTime);
                }
                if (endTime > 0L)
                {
                    voiceKpi.getVoiceKpiPart().setOutNetworkReleasedTime(endTime - dialTime);
                }
            }
        }
        // Ringing time requires connect to come strictly after alert. The release time after alert
        // goes to the outgoing or the incoming field by direction.
        if (alertTime > 0L)
        {
            if (connectTime > 0L && connectTime - alertTime > 0L)
            {
                voiceKpi.getVoiceKpiPart().setRingingTime(connectTime - alertTime);
            }
            if (endTime > 0L)
            {
                if (direction == EQDirection.OUTGOING)
                {
                    voiceKpi.getVoiceKpiPart().setOutRemoteReleasedActivityTime(endTime - alertTime);
                } else
                {
                    voiceKpi.getVoiceKpiPart().setInSessionTime(endTime - alertTime);
                }
            }
        }
        // Connected time is endTime minus connectTime and is stored only for a positive
        // connectTime. A connectTime equal to endTime stores 0.
        if (connectTime > 0L)
        {
            EQVoiceKpiPart eqvoicekpipart1 = voiceKpi.getVoiceKpiPart();
            long connectedTime;
            if (connectTime > 0L)
            {
                connectedTime = endTime - connectTime;
            } else
            {
                connectedTime = 0L;
            }
            eqvoicekpipart1.setConnectedTimeAgg(connectedTime);
        }
        // A status set from outside takes priority over the device rules.
        if (callStatus == null)
        {
            callStatus = getSpecialCallStatus(errorCodes, errorReasons);
        }
        EQVoiceKpiPart eqvoicekpipart2 = voiceKpi.getVoiceKpiPart();
        ArrayList<Integer> errorcodes = errorCodes;
        long speechTime;
        // Speech time uses the connectTime possibly recovered above, so a call-log match can turn
        // a would-be Integer.MAX_VALUE into 1.
        if (connectTime > 0L)
        {
            speechTime = endTime - connectTime;
        } else
        {
            speechTime = 0L;
        }
        eqvoicekpipart2.setEndId(getEndId2(errorcodes, speechTime, callStatus));
        // End ids 2 and 3 are kept. Any other result becomes 5 when the call shows no speech:
        // incoming with a speech time of 0, or outgoing whose stored connected time is 0. So an
        // unanswered incoming call first given Integer.MAX_VALUE ends as 5.
        if (voiceKpi.getVoiceKpiPart().getEndId() != 2 && voiceKpi.getVoiceKpiPart().getEndId() != 3)
        {
            boolean notAnswered = false;
            if (direction == EQDirection.INCOMING)
            {
                long incomingSpeechTime;
                if (connectTime > 0L)
                {
                    incomingSpeechTime = endTime - connectTime;
                } else
                {
                    incomingSpeechTime = 0L;
                }
                if (incomingSpeechTime == 0L)
                {
                    Logger.info("V3D-EQ-VOICE-SLM", "Considered not answered");
                    voiceKpi.getVoiceKpiPart().setEndId(5);
                    notAnswered = true;
                }
            }
            if (!notAnswered)
            {
                if (direction == EQDirection.OUTGOING && voiceKpi.getVoiceKpiPart().getConnectedTimeAgg().longValue() == 0L)
                {
                    Logger.info("V3D-EQ-VOICE-SLM", "Considered not answered");
                    voiceKpi.getVoiceKpiPart().setEndId(5);
                } else
                {
                    Logger.info("V3D-EQ-VOICE-SLM", (new StringBuilder("Considered as answered , status is : ")).append(voiceKpi.getVoiceKpiPart().getEndId()).toString());
                }
            }
        }
        clockSource.getClass();
        // A type-1 event anywhere in the tracked list skips the CS fallback search, leaving its
        // value null.
        boolean hasVoiceOverDataType1 = false;
        for (VoiceCallEventWrapper wrapper : eventLog.mEventList)
        {
            if ((wrapper.voiceOverDataType == 1))
            {
                hasVoiceOverDataType1 = true;
                break;
            }
        }
        EQRadioKpiPart eqradiokpipart = voiceKpi.getRadioInfoStart();
        Long csFallbackTime = null;
        // CS fallback applies when the starting radio snapshot is 4G. It is the time to the first
        // later radio event on another generation: a start at 10000 and a 3G event at 12500 give
        // 2500. It stays null when there is no such event.
        if (!hasVoiceOverDataType1 && eqradiokpipart.getTechnology().getGeneration() == Generation.NORM_4G)
        {
            // Iteration holds radioEventPart's monitor, the same lock taken around the fast-return
            // search below.
            synchronized (radioEventPart)
            {
                ArrayList<EQRadioKpiPart> radioEventList = radioEventPart.getRadioEventList();
                for (EQRadioKpiPart eqradiokpipart1 : radioEventList)
                {
                    if (eqradiokpipart1.getTechnology().getGeneration() != Generation.NORM_4G && eqradiokpipart1.getTimestamp() > eqradiokpipart.getTimestamp())
                    {
                        Logger.debug("V3D-EQ-VOICE-SLM", (new StringBuilder("Call switch to 2G/3G (")).append(eqradiokpipart1.getTimestamp()).append(") - ").append(eqradiokpipart.getTimestamp()).toString());
                        csFallbackTime = eqradiokpipart1.getTimestamp() - eqradiokpipart.getTimestamp();
                        break;
                    }
                }
                if (csFallbackTime == null)
                {
                    Logger.debug("V3D-EQ-VOICE-SLM", "Call doesn't switch to 3G/2G");
                }
            }
        } else
        {
            Logger.debug("V3D-EQ-VOICE-SLM", "Call started in 4G or VoLTE call (false)");
        }
        // The stored call type is resolved from lastCsTime, while the VoLTE check below resolves a
        // second time from connectTime.
        int callType = callTypeResolver.resolveStatus(lastCsTime, endTime, direction, eventLog.mEventList);
        Long fastReturnTime = null;
        // Fast return is skipped when VoLTE is available and the call resolves to 3. Otherwise it
        // is the delay from endTime to the first radio event at or after it on 4G: endTime 50000
        // and a 4G event at 51200 give 1200.
        if (volteConfig.capabilities.volteAvailable && callTypeResolver.resolveStatus(connectTime, endTime, direction, eventLog.mEventList) == 3)
        {
            Logger.debug("V3D-EQ-VOICE-SLM", "VoLTE Call, no Fast Return time");
        } else
        {
            synchronized (radioEventPart)
            {
                ArrayList<EQRadioKpiPart> radioEventList = radioEventPart.getRadioEventList();
                for (EQRadioKpiPart eqradiokpipart2 : radioEventList)
                {
                    if (eqradiokpipart2.getTimestamp() >= endTime && eqradiokpipart2.getTechnology().getGeneration() == Generation.NORM_4G)
                    {
                        Logger.debug("V3D-EQ-VOICE-SLM", (new StringBuilder("Call switch 4G at ")).append(eqradiokpipart2.getTimestamp()).append(" fast return detected (").append(endTime).append(")").toString());
                        fastReturnTime = eqradiokpipart2.getTimestamp() - endTime;
                        break;
                    }
                }
            }
            if (fastReturnTime == null)
            {
                Logger.debug("V3D-EQ-VOICE-SLM", "No 4G found for fast return KPI");
            }
        }
        Logger.verbose("V3D-EQ-VOICE-SLM", (new StringBuilder("csFallBackTime = ")).append(csFallbackTime).toString());
        Logger.verbose("V3D-EQ-VOICE-SLM", (new StringBuilder("callType = ")).append(callType).toString());
        Logger.verbose("V3D-EQ-VOICE-SLM", (new StringBuilder("fastReturnTime = ")).append(fastReturnTime).toString());
        // CS fallback and fast-return values that were not found are passed on as null.
        voiceKpi.getVoiceKpiPart().setCSFallbackTime(csFallbackTime);
        voiceKpi.getVoiceKpiPart().setCallType(callType);
        voiceKpi.getVoiceKpiPart().setFastReturnType(fastReturnTime);
        // For example, codes [17] and reasons ["busy"] with an empty log give the termination code
        // "error_codes=17,busy". Empty lists give "error_codes=null", and each further call
        // appends another entry.
        String joinedCodes = joinErrorCodes(errorCodes, errorReasons);
        terminationLog.append("error_codes=").append(joinedCodes);
        voiceKpi.getVoiceKpiPart().setTerminaisonCode(String.valueOf(terminationLog));
        return voiceKpi;
    }

    /**
     * Records each delivered event into eventLog. It pairs the event with a fresh Wi-Fi snapshot
     * filled by the provider host and a voice-over-data type computed from the call state and the
     * snapshot's radio technology.
     */
    @Override
    public final void dispatchEvent(EventType2 eventType2, long l, boolean flag, EQKpiEventInterface eqkpieventinterface, EQSnapshotKpi eqsnapshotkpi)
    {
        EQWiFiKpiPart eqwifikpipart = new EQWiFiKpiPart();
        eqwifikpipart = (EQWiFiKpiPart)providerHost.fillKpi(eqwifikpipart);
        int callStateType;
        TelephonyManager telephonymanager = (TelephonyManager)context.getSystemService("phone");
        // "phone" is Context.TELEPHONY_SERVICE, and state 0 is CALL_STATE_IDLE, which maps to 9.
        // Any other state, or a missing telephony service, maps to 0.
        if (telephonymanager != null && telephonymanager.getCallState() == 0)
        {
            callStateType = 9;
        } else
        {
            callStateType = 0;
        }
        EQNetworkType eqnetworktype = eqsnapshotkpi.getRadioInfo().getTechnology();
        VoiceSlmTracker voiceslmtracker = eventLog;
        voiceslmtracker.addEvent(l, eqkpieventinterface, eqwifikpipart, voiceslmtracker.getVoiceOverDataType(callStateType, eqnetworktype));
    }

    @Override
    public final String getLabel()
    {
        return "VOICE_RADIO";
    }
}
