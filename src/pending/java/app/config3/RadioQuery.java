package app.config3;

import app.functional.IndicatorBase;
import app.functional.ResultCollector;

import com.v3d.android.library.radio.radio.model.Band;

import org.jetbrains.annotations.Nullable;

/**
 * Holds up to 31 optional indicator processors. Each is kept in its own field and also passed to
 * the collector's add, so a slot left null still goes through add.
 */
public abstract class RadioQuery<T> extends ResultCollector<IndicatorProcessor<T, ?, ?>, T> {
    @Nullable
    public final IndicatorProcessor<T, CharSequence, String> label;
    @Nullable
    public final IndicatorProcessor<T, ?, String> frequencyText;
    @Nullable
    public final IndicatorProcessor<T, ?, String> bandName;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> frequency;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> stationIndex;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> stationId;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> bandIndex;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> isFavorite;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> level;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> signal;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> quality;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> strength;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> mode;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> state;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> status;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> type;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> channel;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> offset;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> flags;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> errorCode;
    @Nullable
    public final IndicatorProcessor<T, Integer, Band> band;
    @Nullable
    public final IndicatorProcessor<T, Long, Long> eat;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> ta;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> af;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> pi;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> ms;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> byPassAf;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> readyToPlay;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> insertMode;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> recordMode;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> frequencyCompatibility;

    // Each set bit of the mask leaves the matching processor unset
    public RadioQuery(IndicatorProcessor indicatorProcessor, IndicatorProcessor indicatorProcessor2, IndicatorProcessor indicatorProcessor3, IndicatorProcessor indicatorProcessor4, IndicatorProcessor indicatorProcessor5, IndicatorProcessor indicatorProcessor6, IndicatorProcessor indicatorProcessor7, IndicatorProcessor indicatorProcessor8, IndicatorProcessor indicatorProcessor9, IndicatorProcessor indicatorProcessor10, IndicatorProcessor indicatorProcessor11, IndicatorProcessor indicatorProcessor12, IndicatorProcessor indicatorProcessor13, IndicatorProcessor indicatorProcessor14, IndicatorProcessor indicatorProcessor15, IndicatorProcessor indicatorProcessor16, IndicatorProcessor indicatorProcessor17, IndicatorProcessor indicatorProcessor18, IndicatorProcessor indicatorProcessor19, IndicatorProcessor indicatorProcessor20, IndicatorProcessor indicatorProcessor21, IndicatorProcessor indicatorProcessor22, IndicatorProcessor indicatorProcessor23, IndicatorProcessor indicatorProcessor24, int i) {
        // Processors 1 to 21 fill label through band and are dropped by bits 0 to 20 (masks 1 to
        // 1048576). eat and ta are always null, and bits 21 and 22 (2097152, 4194304) are never
        // tested. Processors 22 to 24 fill af, pi and ms and are dropped by bits 23 to 25
        // (8388608, 16777216, 33554432). byPassAf through frequencyCompatibility are always null
        // here. Example: mask 9 sets bits 0 and 3, so label and frequency stay null.
        this((i & 1) != 0 ? null : indicatorProcessor, (i & 2) != 0 ? null : indicatorProcessor2, (i & 4) != 0 ? null : indicatorProcessor3, (i & 8) != 0 ? null : indicatorProcessor4, (i & 16) != 0 ? null : indicatorProcessor5, (i & 32) != 0 ? null : indicatorProcessor6, (i & 64) != 0 ? null : indicatorProcessor7, (i & 128) != 0 ? null : indicatorProcessor8, (i & 256) != 0 ? null : indicatorProcessor9, (i & 512) != 0 ? null : indicatorProcessor10, (i & 1024) != 0 ? null : indicatorProcessor11, (i & 2048) != 0 ? null : indicatorProcessor12, (i & 4096) != 0 ? null : indicatorProcessor13, (i & 8192) != 0 ? null : indicatorProcessor14, (i & 16384) != 0 ? null : indicatorProcessor15, (32768 & i) != 0 ? null : indicatorProcessor16, (65536 & i) != 0 ? null : indicatorProcessor17, (131072 & i) != 0 ? null : indicatorProcessor18, (262144 & i) != 0 ? null : indicatorProcessor19, (524288 & i) != 0 ? null : indicatorProcessor20, (1048576 & i) != 0 ? null : indicatorProcessor21, null, null, (8388608 & i) != 0 ? null : indicatorProcessor22, (16777216 & i) != 0 ? null : indicatorProcessor23, (33554432 & i) != 0 ? null : indicatorProcessor24, null, null, null, null, null);
    }

    @Nullable
    public final Integer getFrequency() {
        // Returns null when no frequency processor was supplied. Otherwise it returns the
        // processor's current value, and the cast throws ClassCastException if that value is not
        // an Integer.
        IndicatorBase indicator = this.frequency;
        if (indicator != null) {
            return (Integer) indicator.value;
        }
        return null;
    }

    @Nullable
    public final String getLabel() {
        // A missing processor and a null value both give null, so callers cannot tell the two
        // apart.
        IndicatorBase indicator = this.label;
        if (indicator != null) {
            return (String) indicator.value;
        }
        return null;
    }

    @Nullable
    public final Integer getBandIndex() {
        // Same pattern as getFrequency: null without a processor, otherwise the value cast to
        // Integer.
        IndicatorBase indicator = this.bandIndex;
        if (indicator != null) {
            return (Integer) indicator.value;
        }
        return null;
    }

    @Nullable
    public final Integer getSignal() {
        // Same pattern as getFrequency: null without a processor, otherwise the value cast to
        // Integer.
        IndicatorBase indicator = this.signal;
        if (indicator != null) {
            return (Integer) indicator.value;
        }
        return null;
    }

    /**
     * Full constructor; all 31 fields are assigned before the first add call.
     */
    public RadioQuery(@Nullable IndicatorProcessor<T, CharSequence, String> label, @Nullable IndicatorProcessor<T, ?, String> frequencyText, @Nullable IndicatorProcessor<T, ?, String> bandName, @Nullable IndicatorProcessor<T, Integer, Integer> frequency, @Nullable IndicatorProcessor<T, Integer, Integer> stationIndex, @Nullable IndicatorProcessor<T, Integer, Integer> stationId, @Nullable IndicatorProcessor<T, Integer, Integer> bandIndex, @Nullable IndicatorProcessor<T, Integer, Integer> isFavorite, @Nullable IndicatorProcessor<T, Integer, Integer> level, @Nullable IndicatorProcessor<T, Integer, Integer> signal, @Nullable IndicatorProcessor<T, Integer, Integer> quality, @Nullable IndicatorProcessor<T, Integer, Integer> strength, @Nullable IndicatorProcessor<T, Integer, Integer> mode, @Nullable IndicatorProcessor<T, Integer, Integer> state, @Nullable IndicatorProcessor<T, Integer, Integer> status, @Nullable IndicatorProcessor<T, Integer, Integer> type, @Nullable IndicatorProcessor<T, Integer, Integer> channel, @Nullable IndicatorProcessor<T, Integer, Integer> offset, @Nullable IndicatorProcessor<T, Integer, Integer> flags, @Nullable IndicatorProcessor<T, Integer, Integer> errorCode, @Nullable IndicatorProcessor<T, Integer, Band> band, @Nullable IndicatorProcessor<T, Long, Long> eat, @Nullable IndicatorProcessor<T, Integer, Integer> ta, @Nullable IndicatorProcessor<T, Integer, Integer> af, @Nullable IndicatorProcessor<T, Integer, Integer> pi, @Nullable IndicatorProcessor<T, Integer, Integer> ms, @Nullable IndicatorProcessor<T, Integer, Integer> byPassAf, @Nullable IndicatorProcessor<T, Integer, Integer> readyToPlay, @Nullable IndicatorProcessor<T, Integer, Integer> insertMode, @Nullable IndicatorProcessor<T, Integer, Integer> recordMode, @Nullable IndicatorProcessor<T, Integer, Integer> frequencyCompatibility) {
        this.label = label;
        this.frequencyText = frequencyText;
        this.bandName = bandName;
        this.frequency = frequency;
        this.stationIndex = stationIndex;
        this.stationId = stationId;
        this.bandIndex = bandIndex;
        this.isFavorite = isFavorite;
        this.level = level;
        this.signal = signal;
        this.quality = quality;
        this.strength = strength;
        this.mode = mode;
        this.state = state;
        this.status = status;
        this.type = type;
        this.channel = channel;
        this.offset = offset;
        this.flags = flags;
        this.errorCode = errorCode;
        this.band = band;
        this.eat = eat;
        this.ta = ta;
        this.af = af;
        this.pi = pi;
        this.ms = ms;
        this.byPassAf = byPassAf;
        this.readyToPlay = readyToPlay;
        this.insertMode = insertMode;
        this.recordMode = recordMode;
        this.frequencyCompatibility = frequencyCompatibility;
        // add runs once per slot in field order, nulls included; keep this list aligned with the
        // fields when a slot is added or moved.
        add(label);
        add(frequencyText);
        add(bandName);
        add(frequency);
        add(stationIndex);
        add(stationId);
        add(bandIndex);
        add(isFavorite);
        add(level);
        add(signal);
        add(quality);
        add(strength);
        add(mode);
        add(state);
        add(status);
        add(type);
        add(channel);
        add(offset);
        add(flags);
        add(errorCode);
        add(band);
        add(eat);
        add(ta);
        add(af);
        add(pi);
        add(ms);
        add(byPassAf);
        add(readyToPlay);
        add(insertMode);
        add(recordMode);
        add(frequencyCompatibility);
    }
}
