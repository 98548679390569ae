/*
 * Binds up to 31 optional IndicatorProcessor slots to one input type T and registers them, in a
 * fixed order, with the inherited ResultCollector. The full constructor stores each argument in a
 * final field and only then calls add for every slot in declaration order, empty ones included.
 * The mask constructor takes 24 raw processors and an int, replaces with null each processor whose
 * bit is set, and fills the remaining slots with null. It then forwards to the full constructor.
 * Four getters each read back one slot's current value and return null when that slot is empty.
 */
package app.config3;

import app.functional.IndicatorBase;
import app.functional.ResultCollector;

import com.v3d.android.library.radio.radio.model.Band;

import org.jetbrains.annotations.Nullable;

/**
 * Holds up to 31 optional indicator processors, one per radio value slot (operator name, MCC, MNC, cell id,
 * LAC, TAC, RSSI, BSIC or PSC, RNC, dBm, quality (Ec/No or RSRQ), RSRP, RSSNR, CQI, eNB, sector, timing
 * advance, PCI, bandwidth, channel number, band, then the extra slots). Each is kept in its own field and also passed to
 * the collector's add, so a slot left null still goes through add.
 */
public abstract class RadioQuery<T> extends ResultCollector<IndicatorProcessor<T, ?, ?>, T> {
    /**
     * This is the only slot whose input type is CharSequence. getLabel casts this processor's
     * value to String, so a label exists only while this slot is set.
     */
    @Nullable
    public final IndicatorProcessor<T, CharSequence, String> operatorName;
    /**
     * mcc and mnc leave the input type open and fix only String as the output type.
     */
    @Nullable
    public final IndicatorProcessor<T, ?, String> mcc;
    @Nullable
    public final IndicatorProcessor<T, ?, String> mnc;
    /**
     * getFrequency reads this slot, so a null cellId also makes the frequency null.
     */
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> cellId;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> lac;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> tac;
    /**
     * getBandIndex returns this slot's value, not the value of band.
     */
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> rssi;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> psc;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> rnc;
    /**
     * getSignal returns this slot's value.
     */
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> dbm;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> quality;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> rsrp;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> rssnr;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> cqi;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> enb;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> sector;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> timingAdvance;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> pci;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> bandwidth;
    @Nullable
    public final IndicatorProcessor<T, Integer, Integer> arfcn;
    /**
     * This is the only slot whose output is a Band rather than a number or string. None of the
     * four getters read it.
     */
    @Nullable
    public final IndicatorProcessor<T, Integer, Band> band;
    /**
     * This is the only slot typed Long for both input and output.
     */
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
        // Processors 1 to 21 fill operatorName through band and are dropped by bits 0 to 20 (masks 1 to
        // 1048576). eat and ta are always null, and bits 21 and 22 (2097152, 4194304) are never
        // tested. Processors 22 to 24 fill af, pi and ms and are dropped by bits 23 to 25
        // (8388608, 16777216, 33554432). byPassAf through frequencyCompatibility are always null
        // here. Example: mask 9 sets bits 0 and 3, so label and frequency stay null.
        this((i & 1) != 0 ? null : indicatorProcessor, (i & 2) != 0 ? null : indicatorProcessor2, (i & 4) != 0 ? null : indicatorProcessor3, (i & 8) != 0 ? null : indicatorProcessor4, (i & 16) != 0 ? null : indicatorProcessor5, (i & 32) != 0 ? null : indicatorProcessor6, (i & 64) != 0 ? null : indicatorProcessor7, (i & 128) != 0 ? null : indicatorProcessor8, (i & 256) != 0 ? null : indicatorProcessor9, (i & 512) != 0 ? null : indicatorProcessor10, (i & 1024) != 0 ? null : indicatorProcessor11, (i & 2048) != 0 ? null : indicatorProcessor12, (i & 4096) != 0 ? null : indicatorProcessor13, (i & 8192) != 0 ? null : indicatorProcessor14, (i & 16384) != 0 ? null : indicatorProcessor15, (32768 & i) != 0 ? null : indicatorProcessor16, (65536 & i) != 0 ? null : indicatorProcessor17, (131072 & i) != 0 ? null : indicatorProcessor18, (262144 & i) != 0 ? null : indicatorProcessor19, (524288 & i) != 0 ? null : indicatorProcessor20, (1048576 & i) != 0 ? null : indicatorProcessor21, null, null, (8388608 & i) != 0 ? null : indicatorProcessor22, (16777216 & i) != 0 ? null : indicatorProcessor23, (33554432 & i) != 0 ? null : indicatorProcessor24, null, null, null, null, null);
    }

    @Nullable
    public final Integer getFrequency() {
        // Reads the processor's value through the raw IndicatorBase type and casts it to Integer.
        // The cast throws ClassCastException if another type is stored there, while a null value
        // passes through as null.
        IndicatorBase indicator = this.cellId;
        if (indicator != null) {
            return (Integer) indicator.value;
        }
        return null;
    }

    @Nullable
    public final String getLabel() {
        // Follows the same pattern as getFrequency, with a String cast on operatorName's value. It
        // never falls back to another slot when this one is empty.
        IndicatorBase indicator = this.operatorName;
        if (indicator != null) {
            return (String) indicator.value;
        }
        return null;
    }

    @Nullable
    public final Integer getBandIndex() {
        // Example: an rssi slot holding 3 gives a band index of 3. A null rssi gives null even
        // when band is set.
        IndicatorBase indicator = this.rssi;
        if (indicator != null) {
            return (Integer) indicator.value;
        }
        return null;
    }

    @Nullable
    public final Integer getSignal() {
        // A null dbm gives null. Otherwise the processor's value is returned unchanged as the
        // signal, with no conversion.
        IndicatorBase indicator = this.dbm;
        if (indicator != null) {
            return (Integer) indicator.value;
        }
        return null;
    }

    /**
     * Takes the 31 slots in the same order as the fields, and any of them may be null. The
     * argument order must match the field order exactly, because most slots share the type
     * IndicatorProcessor<T, Integer, Integer>, so swapping two of them would still compile.
     */
    public RadioQuery(@Nullable IndicatorProcessor<T, CharSequence, String> operatorName, @Nullable IndicatorProcessor<T, ?, String> mcc, @Nullable IndicatorProcessor<T, ?, String> mnc, @Nullable IndicatorProcessor<T, Integer, Integer> cellId, @Nullable IndicatorProcessor<T, Integer, Integer> lac, @Nullable IndicatorProcessor<T, Integer, Integer> tac, @Nullable IndicatorProcessor<T, Integer, Integer> rssi, @Nullable IndicatorProcessor<T, Integer, Integer> psc, @Nullable IndicatorProcessor<T, Integer, Integer> rnc, @Nullable IndicatorProcessor<T, Integer, Integer> dbm, @Nullable IndicatorProcessor<T, Integer, Integer> quality, @Nullable IndicatorProcessor<T, Integer, Integer> rsrp, @Nullable IndicatorProcessor<T, Integer, Integer> rssnr, @Nullable IndicatorProcessor<T, Integer, Integer> cqi, @Nullable IndicatorProcessor<T, Integer, Integer> enb, @Nullable IndicatorProcessor<T, Integer, Integer> sector, @Nullable IndicatorProcessor<T, Integer, Integer> timingAdvance, @Nullable IndicatorProcessor<T, Integer, Integer> pci, @Nullable IndicatorProcessor<T, Integer, Integer> bandwidth, @Nullable IndicatorProcessor<T, Integer, Integer> arfcn, @Nullable IndicatorProcessor<T, Integer, Band> band, @Nullable IndicatorProcessor<T, Long, Long> eat, @Nullable IndicatorProcessor<T, Integer, Integer> ta, @Nullable IndicatorProcessor<T, Integer, Integer> af, @Nullable IndicatorProcessor<T, Integer, Integer> pi, @Nullable IndicatorProcessor<T, Integer, Integer> ms, @Nullable IndicatorProcessor<T, Integer, Integer> byPassAf, @Nullable IndicatorProcessor<T, Integer, Integer> readyToPlay, @Nullable IndicatorProcessor<T, Integer, Integer> insertMode, @Nullable IndicatorProcessor<T, Integer, Integer> recordMode, @Nullable IndicatorProcessor<T, Integer, Integer> frequencyCompatibility) {
        this.operatorName = operatorName;
        this.mcc = mcc;
        this.mnc = mnc;
        this.cellId = cellId;
        this.lac = lac;
        this.tac = tac;
        this.rssi = rssi;
        this.psc = psc;
        this.rnc = rnc;
        this.dbm = dbm;
        this.quality = quality;
        this.rsrp = rsrp;
        this.rssnr = rssnr;
        this.cqi = cqi;
        this.enb = enb;
        this.sector = sector;
        this.timingAdvance = timingAdvance;
        this.pci = pci;
        this.bandwidth = bandwidth;
        this.arfcn = arfcn;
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
        // Every field is assigned before the first add. Code reached through add can therefore
        // already read all 31 slots, and the add calls follow field order, so the collector gets
        // the same sequence on every construction.
        add(operatorName);
        add(mcc);
        add(mnc);
        add(cellId);
        add(lac);
        add(tac);
        add(rssi);
        add(psc);
        add(rnc);
        add(dbm);
        add(quality);
        add(rsrp);
        add(rssnr);
        add(cqi);
        add(enb);
        add(sector);
        add(timingAdvance);
        add(pci);
        add(bandwidth);
        add(arfcn);
        add(band);
        // eat goes through the same add as the Integer slots despite its Long types, because the
        // collector's element type is IndicatorProcessor<T, ?, ?>.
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
