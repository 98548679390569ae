package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQVoiceKpiPart;

import app.test.KpiMode;
import app.test.TestType;

/**
 * KPI of a phone call (VOICE): the call's voice part, and whether the extra GPS and radio
 * collected after the call have come in, so it is saved only once they have.
 */
@DatabaseTable(tableName = "voice_kpi")
public class EQVoiceKpi extends EQKpiBaseFull {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "voice_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "voice_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references voice_kpipart (voice_part_id) on delete cascade")
    private EQVoiceKpiPart mVoiceKpiPart = new EQVoiceKpiPart();

    private transient boolean mExtraGpsCollected;
    private transient boolean mExtraRadioCollected;

    /** Constructor needed by ORMLite. */
    public EQVoiceKpi() {
    }

    public EQVoiceKpi(KpiMode mode) {
        super(TestType.VOICE, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    public EQVoiceKpiPart getVoiceKpiPart() {
        return mVoiceKpiPart;
    }

    public void setVoiceKpiPart(EQVoiceKpiPart voiceKpiPart) {
        mVoiceKpiPart = voiceKpiPart;
    }

    public boolean isExtraGpsCollected() {
        return mExtraGpsCollected;
    }

    public void setExtraGpsCollected(boolean extraGpsCollected) {
        mExtraGpsCollected = extraGpsCollected;
    }

    public boolean isExtraRadioCollected() {
        return mExtraRadioCollected;
    }

    public void setExtraRadioCollected(boolean extraRadioCollected) {
        mExtraRadioCollected = extraRadioCollected;
    }

    @Override
    public String getFormattedKpi() {
        return mVoiceKpiPart.formatKpi();
    }

    /** The call's session time (outgoing, else incoming), 0 when unknown. */
    @Override
    public long getDuration() {
        Long sessionTime = mVoiceKpiPart.getOutSessionTime() != null
                ? mVoiceKpiPart.getOutSessionTime() : mVoiceKpiPart.getInSessionTime();
        return sessionTime == null ? 0L : sessionTime;
    }

    @Override
    public int getId() {
        return mId;
    }

    /** The call's end id (1 success ... 5 not monitored), as the call cube counts it. */
    public int getTerminationCode() {
        return mVoiceKpiPart.getEndId() == null ? 0 : mVoiceKpiPart.getEndId();
    }

    /** EQDirection key of the call. */
    public int getCallDirection() {
        return mVoiceKpiPart.getDirection() == null ? 0 : mVoiceKpiPart.getDirection();
    }

    /** Time spent connected (hang-up minus connect), 0 when the call never connected. */
    public long getSpeechTime() {
        return mVoiceKpiPart.getConnectedTimeAgg() == null ? 0L : mVoiceKpiPart.getConnectedTimeAgg();
    }

    public String getRemotePnum() {
        return mVoiceKpiPart.getPhoneNumber();
    }
}
