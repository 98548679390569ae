/*
 * Immutable record of one number's premium status; PremiumNumberStore.save builds it from a
 * PremiumNumberInfo, and toPremiumNumberInfo converts it back. Identity rests on the phone number
 * alone, so two entities for the same number are equal and hash alike whatever their other fields.
 */
package directory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orange.phone.premiumnumber.PremiumNumberInfo;

import java.util.Arrays;
import java.util.Objects;

public final class PremiumStatusEntity {

    /**
     * Identity key used by equals and hashCode; it must not be null, because equals dereferences
     * it.
     */
    @NonNull
    public final String phoneNumber;

    public final boolean premium;

    public final boolean forFrance;

    @Nullable
    public final String type;

    public final long lastUpdate;

    @Nullable
    public final String tariff;

    @Nullable
    public final String editor;

    @Nullable
    public final String category;

    @Nullable
    public final String color;

    public final double opCallCharged;

    public final int incrementCost;

    @Nullable
    public final String currency;

    /**
     * The four arrays are stored by reference from the constructor arguments, so later changes to
     * the caller's arrays show through here; any of them may be null.
     */
    public final int[] priceSlices;

    public final double[] pricesPerSlice;

    public final int[] fixedFeeSlices;

    public final double[] fixedFeesPerSlice;

    public PremiumStatusEntity(@NonNull String entryNumber, boolean isPremium, boolean isForFrance,
                        @Nullable String entryType, long creationTime, @Nullable String tariff,
                        @Nullable String editor, @Nullable String category, @Nullable String color,
                        double operatorCallCharged, int incrementCost, @Nullable String currency,
                        @Nullable int[] priceSlices, @Nullable double[] pricesPerSlice,
                        @Nullable int[] fixedFeeSlices, @Nullable double[] fixedFeesPerSlice) {
        this.phoneNumber = entryNumber;
        this.premium = isPremium;
        this.forFrance = isForFrance;
        this.type = entryType;
        this.lastUpdate = creationTime;
        this.tariff = tariff;
        this.editor = editor;
        this.category = category;
        this.color = color;
        // NaN is replaced with 0, so the stored charge is never NaN. Example: Double.NaN gives
        // 0.0, while 1.5 stays 1.5.
        this.opCallCharged = Double.isNaN(operatorCallCharged) ? 0 : operatorCallCharged;
        this.incrementCost = incrementCost;
        this.currency = currency;
        this.priceSlices = priceSlices;
        this.pricesPerSlice = pricesPerSlice;
        this.fixedFeeSlices = fixedFeeSlices;
        this.fixedFeesPerSlice = fixedFeesPerSlice;
    }

    /**
     * Copies the scalar fields into a new PremiumNumberInfo; the four slice and price arrays are
     * not copied, so they stay at the new object's defaults.
     */
    public final PremiumNumberInfo toPremiumNumberInfo() {
        PremiumNumberInfo premiumNumberInfo = new PremiumNumberInfo();
        premiumNumberInfo.isPremium = premium;
        premiumNumberInfo.isForFrance = forFrance;
        premiumNumberInfo.type = type;
        premiumNumberInfo.creationTime = lastUpdate;
        premiumNumberInfo.tariff = tariff;
        premiumNumberInfo.editor = editor;
        premiumNumberInfo.category = category;
        premiumNumberInfo.color = color;
        premiumNumberInfo.operatorCallCharged = opCallCharged;
        premiumNumberInfo.incrementCost = incrementCost;
        premiumNumberInfo.currency = currency;
        return premiumNumberInfo;
    }

    /**
     * Compares only phoneNumber, so entities with the same number but different tariffs or prices
     * are equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof PremiumStatusEntity)) {
            return false;
        }

        PremiumStatusEntity that = (PremiumStatusEntity) object;
        return phoneNumber.equals(that.phoneNumber);
    }

    /**
     * Hashes the same single field that equals compares, which keeps the two consistent.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(phoneNumber);
    }

    @NonNull
    @Override
    public final String toString() {
        // Arrays are printed through Arrays.toString, so their contents, or "null", appear instead
        // of array identities.
        return "PremiumStatusEntity{" +
                "Number='" + phoneNumber + '\'' +
                ", Premium=" + premium +
                ", ForFrance=" + forFrance +
                ", Type='" + type + '\'' +
                ", LastUpdate=" + lastUpdate +
                ", Tariff='" + tariff + '\'' +
                ", Editor='" + editor + '\'' +
                ", Category='" + category + '\'' +
                ", Color='" + color + '\'' +
                ", OpCallCharged=" + opCallCharged +
                ", IncrementCost=" + incrementCost +
                ", Currency='" + currency + '\'' +
                ", PriceSlices=" + Arrays.toString(priceSlices) +
                ", PricesPerSlice=" + Arrays.toString(pricesPerSlice) +
                ", FixedFeeSlices=" + Arrays.toString(fixedFeeSlices) +
                ", FixedFeesPerSlice=" + Arrays.toString(fixedFeesPerSlice) +
                '}';
    }
}
