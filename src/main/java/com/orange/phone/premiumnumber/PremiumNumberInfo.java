/*
 * Describes the tariff of a premium number and builds it either from a server JSON object or from
 * a Parcel. The JSON constructor reads the plain fields, then two optional price tables:
 * per-minute slices with prices, and fixed-fee slices with prices. It drops any table whose values
 * are unusable, then derives isPremium and isForFrance and defaults the currency. writeToParcel
 * and the Parcel constructor share one field order, and each table is sent as a length followed by
 * its two arrays. equals and hashCode cover every field except creationTime.
 */
package com.orange.phone.premiumnumber;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Premium number object
 */
public class PremiumNumberInfo implements Parcelable {

    /**
     * Matched against category case-insensitively by isEcallM2mNumber.
     */
    public static final String ECALL_M2M = "ecall m2m number";

    public String tariff; // tariff name
    public String editor;
    public String category; // e.g. extraCost, possibleExtraCost
    public String color; // tariff color
    public String type;
    public double operatorCallCharged;
    /**
     * The JSON constructor always recomputes this from color. Only the no-argument constructor
     * keeps the default true.
     */
    public boolean isForFrance = true; // true if for France / else for overseas
    public String currency; // tariff currency

    /**
     * After the JSON constructor, slices and prices are either both null or the same length, and
     * index i of one pairs with index i of the other.
     */
    public int[] slices; // minute slice by step
    public double[] prices; // price by step
    public int incrementCost = 0;

    /**
     * Follows the same pairing rule as slices and prices, for the fixed-fee table.
     */
    public int[] fixedFeeSlices; // slices for fixed fee
    public double[] fixedFeePrices; // price fixed fee by slice

    // extra info
    public boolean isPremium;
    /**
     * No constructor here sets this, and writeToParcel does not write it. A copy read from a
     * Parcel therefore has it false and also gets a new creationTime.
     */
    public boolean flagged;

    // creation time
    public long creationTime = System.currentTimeMillis();

    public PremiumNumberInfo() {
    }

    /**
     * optString and optInt do not throw on missing keys. A missing string gives an empty string,
     * and a missing incrementCost gives 0.
     */
    public PremiumNumberInfo(JSONObject tariffInfo) {
        this.tariff = tariffInfo.optString("tariff");
        this.editor = tariffInfo.optString("editor");
        this.category = tariffInfo.optString("category");
        this.color = tariffInfo.optString("tariffColor");
        this.type = tariffInfo.optString("type");
        this.incrementCost = tariffInfo.optInt("incrementCost");
        try {
            // getJSONObject and getJSONArray throw when a key is absent. The catch then ends the
            // block, and fields assigned before the throw keep their values.
            JSONObject servicePrice = tariffInfo.getJSONObject("servicePrice");
            this.slices = toJsonInt(servicePrice.getJSONArray("slice"));
            this.prices = toJsonDouble(servicePrice.getJSONArray("price"));
            // Clean bad server value
            if (prices != null && (prices.length == 0 || prices[0] == -1.0)) {
                slices = null;
            }
            // These two checks make a null on either side null the other as well, so the table is
            // dropped as a whole.
            if (slices == null) {
                prices = null;
            }
            if (prices == null) {
                slices = null;
            }
            // if needed clean incoherent value
            if (slices == null || prices == null || slices.length != prices.length) {
                slices = null;
                prices = null;
            }
        } catch (JSONException e) {
            // optional block, keep what was parsed
        }
        try {
            JSONObject fixedFeePrice = tariffInfo.getJSONObject("serviceFixedfee");
            this.fixedFeeSlices = toJsonInt(fixedFeePrice.getJSONArray("slice"));
            this.fixedFeePrices = toJsonDouble(fixedFeePrice.getJSONArray("price"));
            // Clean bad server value
            if (fixedFeePrices != null && (fixedFeePrices.length == 0 || fixedFeePrices[0] == -1.0)) {
                fixedFeeSlices = null;
            }
            if (fixedFeeSlices == null) {
                fixedFeePrices = null;
            }
            if (fixedFeePrices == null) {
                fixedFeeSlices = null;
            }
            // if needed clean incoherent value
            if (fixedFeeSlices != null && fixedFeePrices != null && fixedFeeSlices.length != fixedFeePrices.length) {
                fixedFeeSlices = null;
                fixedFeePrices = null;
            }
        } catch (JSONException e) {
            // optional block, keep what was parsed
        }
        // optDouble gives NaN when the key is missing. equals still treats two NaN values as equal
        // through Double.compare.
        this.operatorCallCharged = tariffInfo.optDouble("operatorCallCharged");

        // Any one condition is enough. Example: an empty tariff with category "possibleExtraCost"
        // still makes isPremium true through hasExtraCost.
        this.isPremium =  // check the tariff is not empty
                !TextUtils.isEmpty(this.tariff)

                        // check if the category marks an eCall M2M number
                        || isEcallM2mNumber(this.category)

                        // check the tariff has extra cost category
                        || hasExtraCost()

                        // check the tariff type is satellite
                        || isSatellite();

        // True only for these three exact, case-sensitive colors. An empty or unknown color gives
        // false.
        this.isForFrance =
                "grey".equals(color) || "green".equals(color) || "raspberry".equals(color);
        try {
            // getString throws when the key is absent, and the catch falls back to the euro sign.
            this.currency = tariffInfo.getString("currency");
        } catch (JSONException e) {
            this.currency = "\u20ac";
        }

        toString();
    }

    /**
     * optInt stores 0 for any entry that is not a number.
     */
    private int[] toJsonInt(JSONArray intArray) {
        if(null == intArray) {
            return null;
        }
        int[] newArray = new int[intArray.length()];
        for(int i = 0; i < newArray.length; i++) {
            newArray[i] = intArray.optInt(i);
        }
        return newArray;
    }

    /**
     * optDouble stores NaN for any entry that is not a number.
     */
    private double[] toJsonDouble(JSONArray intArray) {
        if(null == intArray) {
            return null;
        }
        double[] newArray = new double[intArray.length()];
        for(int i = 0; i < newArray.length; i++) {
            newArray[i] = intArray.optDouble(i);
        }
        return newArray;
    }

    public static boolean isEcallM2mNumber(String number) {
        return !TextUtils.isEmpty(number) && ECALL_M2M.equalsIgnoreCase(number);
    }

    /**
     * Accepts exactly the two category values, ignoring case.
     */
    public final boolean hasExtraCost() {
        return !TextUtils.isEmpty(category) && ("extraCost".equalsIgnoreCase(category) || "possibleExtraCost".equalsIgnoreCase(category));
    }

    public final boolean isSatellite() {
        return !TextUtils.isEmpty(type) && "satellite".equalsIgnoreCase(type);
    }

    /**
     * Arrays are compared by content and doubles with Double.compare. creationTime is left out, so
     * two objects built at different times can still be equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PremiumNumberInfo)) return false;
        PremiumNumberInfo that = (PremiumNumberInfo) other;
        return this.flagged == that.flagged &&
                this.isPremium == that.isPremium &&
                this.incrementCost == that.incrementCost &&
                Double.compare(that.operatorCallCharged, operatorCallCharged) == 0 &&
                this.isForFrance == that.isForFrance &&
                Objects.equals(this.tariff, that.tariff) &&
                Objects.equals(this.editor, that.editor) &&
                Objects.equals(this.category, that.category) &&
                Objects.equals(this.color, that.color) &&
                Objects.equals(this.type, that.type) &&
                Arrays.equals(this.slices, that.slices) &&
                Arrays.equals(this.prices, that.prices) &&
                Arrays.equals(this.fixedFeeSlices, that.fixedFeeSlices) &&
                Arrays.equals(this.fixedFeePrices, that.fixedFeePrices) &&
                Objects.equals(this.currency, that.currency);
    }

    @Override
    public final int hashCode() {
        // Arrays are folded in separately with Arrays.hashCode. Passed to Objects.hash, they would
        // be hashed by identity and break agreement with equals.
        int hash = Objects.hash(
                flagged,
                isPremium,
                tariff,
                editor,
                category,
                color,
                type,
                incrementCost,
                operatorCallCharged,
                isForFrance,
                currency);
        hash = 31 * hash + Arrays.hashCode(slices);
        hash = 31 * hash + Arrays.hashCode(prices);
        hash = 31 * hash + Arrays.hashCode(fixedFeeSlices);
        hash = 31 * hash + Arrays.hashCode(fixedFeePrices);
        return hash;
    }

    @Override
    public final String toString() {
        // Locale.getDefault decides the decimal separator used for operatorCallCharged.
        return String.format(Locale.getDefault(),
                "Premium number:\n" +
                        " tariff= %s\n" +
                        " editor= %s\n" +
                        " category= %s\n" +
                        " color= %s\n" +
                        " type= %s\n" +
                        " operatorCallCharged= %.2f\n" +
                        " is for France= %s\n" +
                        " is premium= %s\n" +
                        " currency= %s\n" +
                        " slices per min= %s\n" +
                        " prices per min= %s\n" +
                        " slices for fixed fee= %s\n" +
                        " prices for fixed fee= %s\n" +
                        " increment cost= %s\n",
                tariff,
                editor,
                category,
                color,
                type,
                operatorCallCharged,
                isForFrance,
                isPremium,
                currency,
                Arrays.toString(slices),
                Arrays.toString(prices),
                Arrays.toString(fixedFeeSlices),
                Arrays.toString(fixedFeePrices),
                incrementCost);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A stored length of 0 leaves both arrays of
     * that table null. readIntArray and readDoubleArray expect the stored array size to equal the
     * size allocated here, so slices and prices must share a length when written.
     */
    private PremiumNumberInfo(Parcel in) {
        tariff = in.readString();
        editor = in.readString();
        category = in.readString();
        color = in.readString();
        type = in.readString();
        operatorCallCharged = in.readDouble();
        // Booleans travel as 1 for true and 0 for false.
        isForFrance = in.readInt() == 1;
        isPremium = in.readInt() == 1;
        currency = in.readString();
        incrementCost = in.readInt();
        // This length prefix is written by writeToParcel just before the two arrays.
        int tariffLength = in.readInt();
        if (tariffLength > 0) {
            this.slices = new int[tariffLength];
            this.prices = new double[tariffLength];
            in.readIntArray(this.slices);
            in.readDoubleArray(this.prices);
        }
        int feeLength = in.readInt();
        if (feeLength > 0) {
            this.fixedFeeSlices = new int[feeLength];
            this.fixedFeePrices = new double[feeLength];
            in.readIntArray(this.fixedFeeSlices);
            in.readDoubleArray(this.fixedFeePrices);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tariff);
        dest.writeString(editor);
        dest.writeString(category);
        dest.writeString(color);
        dest.writeString(type);
        dest.writeDouble(operatorCallCharged);
        dest.writeInt(isForFrance ? 1 : 0);
        dest.writeInt(isPremium ? 1 : 0);
        dest.writeString(currency);
        dest.writeInt(incrementCost);
        // The table is written only when both arrays are present; otherwise only a 0 length is
        // written. Example: slices set with prices null writes 0, and the reader brings both back
        // as null.
        if (null != this.slices && null != this.prices) {
            dest.writeInt(this.slices.length);
            dest.writeIntArray(this.slices);
            dest.writeDoubleArray(prices);
        } else {
            dest.writeInt(0);
        }
        if (null != this.fixedFeeSlices && null != this.fixedFeePrices) {
            dest.writeInt(this.fixedFeeSlices.length);
            dest.writeIntArray(this.fixedFeeSlices);
            dest.writeDoubleArray(this.fixedFeePrices);
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * The platform uses this to rebuild PremiumNumberInfo objects through the private Parcel
     * constructor.
     */
    public static final Creator<PremiumNumberInfo> CREATOR = new Creator<PremiumNumberInfo>() {
        @Override
        public PremiumNumberInfo createFromParcel(Parcel in) {
            return new PremiumNumberInfo(in);
        }

        @Override
        public PremiumNumberInfo[] newArray(int size) {
            return new PremiumNumberInfo[size];
        }
    };
}
