/*
 * Holds the column-name constants for the premium-number, directory and spam-number tables, and
 * converts raw cursor rows into domain objects. readPremiumNumbers turns each premium-number row
 * into a PremiumNumberInfo keyed by phone number, using parseInts and parseDoubles to rebuild the
 * bracketed list columns. buildCallLogEntry turns a spam-number row into a SpamInfo, but the
 * caller must first resolve every column index and position the cursor on the row. All members are
 * static, and no state carries over between calls.
 */
package directory;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lookup.LookupManager;
import com.orange.phone.premiumnumber.PremiumNumberInfo;
import spam.SpamCategory;
import spam.SpamInfo;
import spam.StatusParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static-only helper; it holds no instance state.
 */
public final class PremiumNumberMapper {

    /**
     * Index of the first element, used when testing whether a price list begins with -1.
     */
    public static final int ZERO = 0;

    /**
     * Column names for the premium-number table; readPremiumNumbers resolves each of them by name,
     * so a rename here must match the stored schema.
     */
    public interface PremiumNumberColumns {
        String PHONE_NUMBER = "phone_number";
        /**
         * If this number is premium
         */
        String IS_PREMIUM = "is_premium";
        String IS_FOR_FRANCE = "is_for_france";
        String TARIFF = "tariff";
        String EDITOR = "editor";
        String CATEGORY = "category";
        String COLOR = "color";
        String OPERATOR_CALL_CHARGED = "op_call_charged";

        String PRICES_SLICES = "prices_slices";
        String PRICES_PER_SLICE = "prices_per_slice";
        String FIXED_FEE_SLICES = "fixed_fee_slices";
        String FIXED_FEE_PER_SLICE = "fixed_fees_per_slice";
        String CURRENCY = "currency";
        String LAST_UPDATE_TIME = "last_update_time";

        /**
         * Projection in table order with the row id first; readPremiumNumbers never reads the id.
         */
        String[] COLUMNS = {
                "id",
                PHONE_NUMBER,
                LAST_UPDATE_TIME,
                IS_PREMIUM,
                IS_FOR_FRANCE,
                TARIFF,
                EDITOR,
                CATEGORY,
                COLOR,
                OPERATOR_CALL_CHARGED,
                PRICES_SLICES,
                PRICES_PER_SLICE,
                FIXED_FEE_SLICES,
                FIXED_FEE_PER_SLICE,
                CURRENCY
        };
    }

    /**
     * Column names for the directory table; PROFESSION maps to the column named category and
     * LAST_NAME to the column named name.
     */
    public interface DirectoryColumns {
        @SuppressWarnings("unused") String PHONE_NUMBER = "phone_number";
        @SuppressWarnings("unused") String LAST_NAME = "name";
        @SuppressWarnings("unused") String STREET = "street";

        @SuppressWarnings("unused") String ZIP_CODE = "zip_code";

        @SuppressWarnings("unused") String CITY = "city";

        @SuppressWarnings("unused") String PROFESSION = "category";
        @SuppressWarnings("unused") String NORMALIZED_PROFESSION = "normalized_category";
        /**
         * Indicates if this number is a business number
         */
        @SuppressWarnings("unused") String IS_BUSINESS = "is_business";

        /**
         * Indicates if this number is a person, not a Business
         */
        @SuppressWarnings("unused") String IS_PERSON = "is_person";

        @SuppressWarnings("unused") String IS_CALLER_PRESENTATION = "is_caller_presentation";

        @SuppressWarnings("unused") String PROVIDER = "provider";

        @SuppressWarnings("unused") String PROVIDER_ICON_URL = "provider_icon_url";
        @SuppressWarnings("unused") String LAST_UPDATE_TIME = "last_update_time";

        /**
         * Projection for the directory table, row id first.
         */
        String[] COLUMNS = {
                "id",
                PHONE_NUMBER,
                LAST_NAME,
                STREET,
                ZIP_CODE,
                CITY,
                PROFESSION,
                NORMALIZED_PROFESSION,
                IS_BUSINESS,
                IS_PERSON,
                IS_CALLER_PRESENTATION,
                PROVIDER,
                PROVIDER_ICON_URL,
                LAST_UPDATE_TIME
        };
    }

    /**
     * Column names for the spam-number table; buildCallLogEntry takes their indices as parameters
     * instead of resolving them itself.
     */
    public interface SpamNumberColumns {
        String PHONE_NUMBER = "phone_number";
        String IS_SPAM = "is_spam";
        String IS_USER_CHOICE = "is_user_choice";
        /**
         * The stored column name is main_spam_time, which is what any lookup through this constant
         * will match.
         */
        String MAIN_SPAM_TYPE = "main_spam_time";
        String POSITIVE = "positive_votes";
        String NEGATIVE = "negative_votes";
        String POSITIVE_33700 = "positive_33700_votes";
        String POSITIVE_TOP_APPELANT = "positive_top_appelant";
        String POSITIVE_STOP_SECRET = "positive_stop_secret";
        String CATEGORY_TELEMARKETING = "category_telemarketing";
        String CATEGORY_SCAM = "category_scam";
        String CATEGORY_ACCEPTABLE = "category_acceptable";

        String LAST_UPDATE_TIME = "last_update_time";

        /**
         * Projection for the spam-number table, row id first.
         */
        String[] COLUMNS = {
                "id",
                PHONE_NUMBER,
                IS_SPAM,
                IS_USER_CHOICE,
                MAIN_SPAM_TYPE,
                POSITIVE,
                NEGATIVE,
                POSITIVE_33700,
                POSITIVE_TOP_APPELANT,
                POSITIVE_STOP_SECRET,
                CATEGORY_TELEMARKETING,
                CATEGORY_SCAM,
                CATEGORY_ACCEPTABLE,
                LAST_UPDATE_TIME
        };
    }


    /**
     * Parses a list written as "[a, b, c]" back into doubles. Null, empty text or the literal
     * "null" (what Arrays.toString writes for a null array) give null. Items are split on exactly
     * a comma and one space, and an item that fails to parse becomes 0 rather than aborting the
     * whole list.
     */
    @Nullable
    public static double[] parseDoubles(@Nullable String doublesString) {
        if (TextUtils.isEmpty(doublesString) || doublesString.equals("null")) {
            return null;
        }
        // Example: "[1.5, 2, x]" loses its brackets to become "1.5, 2, x", splits into three items
        // and yields [1.5, 2.0, 0.0]. The input "[]" becomes one empty item and so yields [0.0],
        // not an empty array.
        String[] slices = doublesString.replace("[", "").replace("]", "").split(", ");
        double[] result = new double[slices.length];
        for (int i = 0; i < slices.length; ++i) {
            try {
                result[i] = Double.parseDouble(slices[i]);
            } catch (NumberFormatException e) {
                result[i] = 0;
            }
        }
        return result;
    }

    /**
     * Integer counterpart of parseDoubles with the same null, split and fallback rules. "[10, 20]"
     * gives [10, 20], and "[10, 2.5]" gives [10, 0] because a decimal item fails Integer.parseInt.
     */
    @Nullable
    public static int[] parseInts(@Nullable String intString) {
        if (TextUtils.isEmpty(intString) || intString.equals("null")) {
            return null;
        }

        String[] slices = intString.replace("[", "").replace("]", "").split(", ");
        int[] result = new int[slices.length];
        for (int i = 0; i < slices.length; ++i) {
            try {
                result[i] = Integer.parseInt(slices[i]);
            } catch (NumberFormatException e) {
                result[i] = 0;
            }
        }
        return result;
    }

    /**
     * Reads every remaining row from the cursor's current position and maps each phone number to
     * its info. If the cursor lacks any premium column, getColumnIndexOrThrow raises
     * IllegalArgumentException before any row is read. The cursor is left past its last row and is
     * not closed here.
     */
    public static HashMap<String, PremiumNumberInfo> readPremiumNumbers(Cursor cursor) {
        HashMap<String, PremiumNumberInfo> numbersMap = new HashMap<>();

        int isForFranceIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumns.IS_FOR_FRANCE);
        int isPremiumIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumns.IS_PREMIUM);
        int lastUpdateIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumns.LAST_UPDATE_TIME);
        int tariffIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumns.TARIFF);
        int editorIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumns.EDITOR);
        int categoryIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumns.CATEGORY);
        int colorIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumns.COLOR);
        int operatorCallChargedIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumns.OPERATOR_CALL_CHARGED);
        int phoneNumberIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumns.PHONE_NUMBER);
        // moveToNext starts from the current position, so a cursor that has already been moved
        // forward skips the rows before it.
        while (cursor.moveToNext()) {
            PremiumNumberInfo premiumNumberInfo = new PremiumNumberInfo();
            // Only a stored 1 counts as true; any other value gives false.
            premiumNumberInfo.isForFrance = cursor.getInt(isForFranceIndex) == 1;
            premiumNumberInfo.isPremium = cursor.getInt(isPremiumIndex) == 1;
            premiumNumberInfo.creationTime = cursor.getLong(lastUpdateIndex);
            premiumNumberInfo.tariff = cursor.getString(tariffIndex);
            premiumNumberInfo.editor = cursor.getString(editorIndex);
            premiumNumberInfo.category = cursor.getString(categoryIndex);
            premiumNumberInfo.color = cursor.getString(colorIndex);
            premiumNumberInfo.operatorCallCharged = cursor.getDouble(operatorCallChargedIndex);

            // The list columns are resolved by name again on every row, unlike the scalar columns
            // above.
            String slicesString = cursor.getString(cursor.getColumnIndexOrThrow(PremiumNumberColumns.PRICES_SLICES));
            // Empty text leaves slices at the value the new PremiumNumberInfo starts with.
            if (!TextUtils.isEmpty(slicesString)) {
                premiumNumberInfo.slices = parseInts(slicesString);
            }

            String pricesString = cursor.getString(cursor.getColumnIndexOrThrow(PremiumNumberColumns.PRICES_PER_SLICE));
            if (!TextUtils.isEmpty(pricesString)) {
                premiumNumberInfo.prices = parseDoubles(pricesString);
                // Drop the slices when the prices are empty or start with -1
                if ((premiumNumberInfo.prices != null) && ((premiumNumberInfo.prices.length == 0 || (premiumNumberInfo.prices[ZERO] == -1)))) {
                    // Example: a prices column of "[-1.0]" parses to [-1.0], which clears slices
                    // while prices itself keeps [-1.0].
                    premiumNumberInfo.slices = null;
                }
            }

            String fixedFeeString = cursor.getString(cursor.getColumnIndexOrThrow(PremiumNumberColumns.FIXED_FEE_SLICES));
            if (!TextUtils.isEmpty(fixedFeeString)) {
                premiumNumberInfo.fixedFeeSlices = parseInts(fixedFeeString);
            }

            String FixedFeesString = cursor.getString(cursor.getColumnIndexOrThrow(PremiumNumberColumns.FIXED_FEE_PER_SLICE));
            if (!TextUtils.isEmpty(FixedFeesString)) {
                premiumNumberInfo.fixedFeePrices = parseDoubles(FixedFeesString);
                // Drop the fixed fee prices when they are empty or start with -1
                if ((premiumNumberInfo.fixedFeePrices != null) && ((premiumNumberInfo.fixedFeePrices.length == 0 || (premiumNumberInfo.fixedFeePrices[ZERO] == -1)))) {
                    // Here the fixed-fee prices themselves are cleared and fixedFeeSlices keeps
                    // what was parsed; "[-1.0]" leaves fixedFeePrices null.
                    premiumNumberInfo.fixedFeePrices = null;
                }
            }

            premiumNumberInfo.currency = cursor.getString(cursor.getColumnIndexOrThrow(PremiumNumberColumns.CURRENCY));

            // An empty or null tariff turns the whole entry into null, yet the number is still put
            // in the map below, so containsKey is true while get returns null.
            if (TextUtils.isEmpty(premiumNumberInfo.tariff)) {
                premiumNumberInfo = null;
            }

            // Keys come from the phone_number column; a number that appears on several rows keeps
            // only the last row's value.
            numbersMap.put(cursor.getString(phoneNumberIndex), premiumNumberInfo);

        }
        return numbersMap;
    }


    /**
     * Builds a SpamInfo from the row the cursor is currently on and does not move the cursor.
     * Every index comes from the caller, so they can be resolved once per cursor against
     * SpamNumberColumns. The category parameters arrive in the order telemarketing, acceptable,
     * scam, while the categories are added below in the order telemarketing, scam, acceptable.
     */
    @NonNull
    public static SpamInfo buildCallLogEntry(@NonNull Context context, String phoneNumber, @NonNull Cursor cursor,
                                      int isUserChoiceIndex, int isSpamIndex, int spamTypeIndex,
                                      int positiveIndex, int negativeIndex,
                                      int positive33700VotesIndex, int positiveTopAppelantVotesIndex,
                                      int positiveStopSecretVotesIndex, int lastUpdateTimeIndex,
                                      int categoryTelemarketingIndex, int categoryAcceptableIndex,
                                      int categoryScamIndex) {
        LookupManager lookupManager = LookupManager.getInstance(context);
        // The raw number is parsed through the LookupManager singleton for this context before the
        // SpamInfo is built.
        SpamInfo spamInfo = new SpamInfo(context, lookupManager.parseNumber(phoneNumber));
        spamInfo.isSpam = cursor.getInt(isSpamIndex) == 1;
        spamInfo.userChoice = cursor.getInt(isUserChoiceIndex) == 1;
        spamInfo.mainSpamType = cursor.getString(spamTypeIndex);
        spamInfo.positive = cursor.getInt(positiveIndex);
        spamInfo.negative = cursor.getInt(negativeIndex);
        spamInfo.positive33700 = cursor.getInt(positive33700VotesIndex);
        spamInfo.positiveTopAppelant = cursor.getInt(positiveTopAppelantVotesIndex);
        spamInfo.positiveStopSecret = cursor.getInt(positiveStopSecretVotesIndex);
        spamInfo.lastUpdateTime = cursor.getLong(lastUpdateTimeIndex);

        ArrayList<SpamCategory> spamTypes = new ArrayList<>();

        // Category columns are read as floats and become each category's ratio unchanged.
        float telemarketingVotes = cursor.getFloat(categoryTelemarketingIndex);
        float acceptableVotes = cursor.getFloat(categoryAcceptableIndex);
        float scamVotes = cursor.getFloat(categoryScamIndex);

        // TYPE_NAMES must hold at least three entries: index 0 labels telemarketing, 1 scam and 2
        // acceptable.
        String[] typeNames = StatusParser.TYPE_NAMES;
        // Only strictly positive values create a category. Example: telemarketing 0.7, scam 0 and
        // acceptable 0.3 give two entries, TYPE_NAMES[0] with 0.7 followed by TYPE_NAMES[2] with
        // 0.3.
        if (telemarketingVotes > 0.0) {
            SpamCategory category = new SpamCategory();
            category.ratio = telemarketingVotes;
            category.type = typeNames[0];
            spamTypes.add(category);
        }
        if (scamVotes > 0.0) {
            SpamCategory category = new SpamCategory();
            category.ratio = scamVotes;
            category.type = typeNames[1];
            spamTypes.add(category);
        }
        if (acceptableVotes > 0.0) {

            SpamCategory category = new SpamCategory();
            category.ratio = acceptableVotes;
            category.type = typeNames[2];
            spamTypes.add(category);
        }

        // With no positive category, spamTypes keeps whatever the SpamInfo constructor set, rather
        // than receiving an empty list.
        if (!spamTypes.isEmpty()) {
            spamInfo.spamTypes = spamTypes;
        }
        return spamInfo;
    }

}
