/*
 * Converts network-package enums into integer codes, BearerToken values and EQNetworkType values,
 * and converts back where a reverse path exists. A text label goes through parseGeneration to a
 * BearerToken, then through toGenerationClass to a Generation, and then through toRatCode or
 * toEqNetworkType. EqNetworkConverter brings an EQNetworkType back to a Generation. The methods
 * are static and keep no state, so they can be called in any order. The remaining converters turn
 * a state enum into a small integer, and return null when the input is null.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;

import network.AccessTechnology;
import network.BearerToken;
import network.DataState;
import network.Generation;
import network.RoamingType;
import network.SignalLevel;
import network.ConnectionState;

/**
 * Holds only static converters between the network and EQNetworkType enums; the class is
 * abstract, so it is never instantiated.
 */
public abstract class NetworkMappings {

    /**
     * Groups the conversions that pass through Generation and BearerToken; toLegacyCode and
     * toRatCode give the same numbers for tokens of the same generation.
     */
    public static abstract class GenerationConverter {

        /**
         * Gives each Generation one fixed code between 100 and 106; no constant maps to 102. A
         * null argument makes the enum switch throw NullPointerException, because there is no null
         * check here.
         */
        public static int toRatCode(Generation generation) {
            switch (generation) {
                case NORM_2G:
                    return 103;
                case UNKNOWN:
                    return 0;
                case NORM_3G:
                    return 104;
                case NORM_4G:
                    return 105;
                case NORM_5G:
                    return 106;
                case WIFI:
                    return 100;
                case NORM_GSM:
                    return 101;
                default:
                    // Reached only by a Generation constant that the cases above do not list, so a
                    // new constant must be added here or every call with it fails.
                    throw new IncompatibleClassChangeError();
            }
        }

        // Parses a case-insensitive label such as "4gp" or "wifi"; anything else is UNKNOWN.
        public static BearerToken parseGeneration(String generation) {
            // equalsIgnoreCase returns false for a null argument, so a null label falls through
            // every test and returns UNKNOWN without throwing.
            if ("2g".equalsIgnoreCase(generation)) {
                return BearerToken.NORM_2G;
            }
            if ("2gp".equalsIgnoreCase(generation)) {
                return BearerToken.NORM_2GP;
            }
            if ("3g".equalsIgnoreCase(generation)) {
                return BearerToken.NORM_3G;
            }
            if ("3gp".equalsIgnoreCase(generation)) {
                return BearerToken.NORM_3GP;
            }
            if ("4g".equalsIgnoreCase(generation)) {
                return BearerToken.NORM_4G;
            }
            if ("4gp".equalsIgnoreCase(generation)) {
                return BearerToken.NORM_4GP;
            }
            if ("5g".equalsIgnoreCase(generation)) {
                return BearerToken.NORM_5G;
            }
            if ("wifi".equalsIgnoreCase(generation)) {
                return BearerToken.WIFI;
            }
            if ("gsm".equalsIgnoreCase(generation)) {
                return BearerToken.NORM_GSM;
            }
            return BearerToken.UNKNOWN;
        }

        /**
         * Folds the "P" variants into their base generation, so NORM_4GP and NORM_4G both become
         * Generation.NORM_4G, and NORM_5GP and NORM_5GPP both become NORM_5G. For example,
         * parseGeneration("4GP") gives NORM_4GP, this gives NORM_4G, and toRatCode then gives 105.
         * A null token throws NullPointerException.
         */
        public static Generation toGenerationClass(BearerToken bearerToken) {
            switch (bearerToken) {
                case NORM_4G:
                case NORM_4GP:
                    return Generation.NORM_4G;
                case NORM_5G:
                case NORM_5GP:
                case NORM_5GPP:
                    return Generation.NORM_5G;
                case NORM_GSM:
                    return Generation.NORM_GSM;
                case NORM_3G:
                case NORM_3GP:
                    return Generation.NORM_3G;
                case NORM_2G:
                case NORM_2GP:
                    return Generation.NORM_2G;
                case WIFI:
                    return Generation.WIFI;
                case UNKNOWN:
                    return Generation.UNKNOWN;
                default:
                    throw new IncompatibleClassChangeError();
            }
        }

        /**
         * Picks one representative EQNetworkType per generation, for example EDGE for 2G and UMTS
         * for 3G. EqNetworkConverter.toGenerationClass maps each of these choices back to the same
         * Generation, so a round trip returns the starting value for all seven constants.
         */
        public static EQNetworkType toEqNetworkType(Generation generation) {
            switch (generation) {
                case NORM_2G:
                    return EQNetworkType.EDGE;
                case UNKNOWN:
                    return EQNetworkType.UNKNOWN;
                case NORM_3G:
                    return EQNetworkType.UMTS;
                case NORM_4G:
                    return EQNetworkType.LTE;
                case NORM_5G:
                    return EQNetworkType.NR;
                case WIFI:
                    return EQNetworkType.WIFI;
                case NORM_GSM:
                    return EQNetworkType.GSM;
                default:
                    throw new IncompatibleClassChangeError();
            }
        }

        // Same codes as toRatCode, taken from the bearer token; null maps to 0.
        public static Integer toLegacyCode(BearerToken token) {
            // This guard makes toLegacyCode the only GenerationConverter method that accepts null.
            // It gives 0, the same code as UNKNOWN, so a caller cannot tell the two apart.
            if (token == null) {
                return 0;
            }
            switch (token) {
                case NORM_4G:
                case NORM_4GP:
                    return 105;
                case NORM_5G:
                case NORM_5GP:
                case NORM_5GPP:
                    return 106;
                case NORM_GSM:
                    return 101;
                case NORM_3G:
                case NORM_3GP:
                    return 104;
                case NORM_2G:
                case NORM_2GP:
                    return 103;
                case WIFI:
                    return 100;
                case UNKNOWN:
                    return 0;
                default:
                    throw new IncompatibleClassChangeError();
            }
        }
    }

    /**
     * Reverses toEqNetworkType in many-to-one form. Every 5G, 4G, 2G and 3G-family type collapses
     * onto its Generation, so detail such as LTE_A versus LTE is lost.
     */
    public abstract static class EqNetworkConverter {
        public static Generation toGenerationClass(EQNetworkType networkType){
            switch (networkType) {
                case NR:
                case NR_NSA:
                case NR_SA:
                case TYPE_5G:
                    return Generation.NORM_5G;
                case LTE:
                case LTE_A:
                case TYPE_4G:
                    return Generation.NORM_4G;
                case GPRS:
                case TYPE_2G:
                case EDGE:
                    return Generation.NORM_2G;
                // CDMA, EVDO, 1xRTT, eHRPD, IDEN and TD_SCDMA are counted as 3G here, alongside
                // the HSPA and UMTS family.
                case CDMA:
                case EVDO_0:
                case EVDO_A:
                case _1xRTT:
                case EHRPD:
                case EVDO_B:
                case HSUPA:
                case HSDPA:
                case HSPA:
                case HSPAP:
                case UMTS:
                case IDEN:
                case TD_SCDMA:
                case DUAL_CARRIER:
                case TYPE_3G:
                    return Generation.NORM_3G;
                case GSM:
                case GSM_RAT:
                    return Generation.NORM_GSM;
                case WIFI:
                    return Generation.WIFI;
                // IWLAN maps to UNKNOWN, not to WIFI, so only the WIFI type yields
                // Generation.WIFI.
                case IWLAN:
                case UNKNOWN:
                case UNSUPPORTED:
                    return Generation.UNKNOWN;
                default:
                    throw new IncompatibleClassChangeError();
            }
        }
    }

    /**
     * Maps a signal level to an index in the range -1 to 10, with -1 for UNKNOWN and null for a
     * null argument.
     */
    public static Integer toLevelIndex(SignalLevel signalLevel) {
        if (signalLevel != null) {
            switch (signalLevel) {
                case UNKNOWN:
                    return -1;
                case _0:
                    return 0;
                case _1:
                    return 1;
                case _2:
                    return 2;
                case _3:
                    return 3;
                case _4:
                    return 4;
                case _5:
                    return 5;
                // Levels _6 to _8 jump to 8, 9 and 10, so the indices 6 and 7 are never returned.
                case _6:
                    return 8;
                case _7:
                    return 9;
                case _8:
                    return 10;
                default:
                    throw new IncompatibleClassChangeError();
            }
        }
        // Null gives null rather than -1, so callers can still tell an absent level from an
        // UNKNOWN one.
        return null;
    }

    /**
     * Each constant gets its own index from 0 to 10, its ordinal, which the radio part adapters
     * read back through RoamingType.values(). Null returns null rather than the index of UNKNOWN (0).
     */
    public static Integer toRangeIndex(RoamingType roamingType) {
        if (roamingType != null) {
            switch (roamingType) {
                case UNKNOWN:
                    return 0;
                case SEARCHING:
                    return 1;
                case NO_SERVICE:
                    return 2;
                case AIRPLANE:
                    return 3;
                case BUSY:
                    return 4;
                case DENIED:
                    return 5;
                case EMERGENCY_ONLY:
                    return 6;
                case ROAMING:
                    return 7;
                case ROAMING_NATIONAL:
                    return 8;
                case ROAMING_INTERNATIONAL:
                    return 9;
                case HOME_NETWORK:
                    return 10;
                default:
                    throw new IncompatibleClassChangeError();
            }
        }
        return null;
    }

    /**
     * Gives each DataState its own index from 0 (UNKNOWN) to 6 (PREPARING); a null argument
     * returns null.
     */
    public static Integer toCategoryIndex(DataState dataState) {
        if (dataState != null) {
            switch (dataState) {
                case UNKNOWN:
                    return 0;
                case DISCONNECTED:
                    return 1;
                case CONNECTING:
                    return 2;
                case CONNECTED:
                    return 3;
                case SUSPENDED:
                    return 4;
                case DISCONNECTING:
                    return 5;
                case PREPARING:
                    return 6;
                default:
                    throw new IncompatibleClassChangeError();
            }
        }
        return null;
    }


    /**
     * Gives each ConnectionState its own index from 0 to 4, with UNKNOWN at 0 and DISCONNECTED at
     * 4; a null argument returns null.
     */
    public static Integer toPriorityIndex(ConnectionState connectionState) {
        if (connectionState != null) {
            switch (connectionState) {
                case UNKNOWN:
                    return 0;
                case ME_CONNECTED:
                    return 1;
                case A_CONNECTED:
                    return 2;
                case CONNECTED:
                    return 3;
                case DISCONNECTED:
                    return 4;
                default:
                    throw new IncompatibleClassChangeError();
            }
        }
        return null;
    }

    /**
     * Codes are grouped in tens by technology family: 50 to 52 for the ADSL variants, 60 and 61
     * for VDSL, 70 for FTTH, and 0 for UNKNOWN. A null argument returns null, not 0.
     */
    public static Integer toStatusCode(AccessTechnology accessTechnology) {
        if (accessTechnology != null) {
            switch (accessTechnology) {
                // The codes MScoreResultParser reads the technologies from.
                case ADSL:
                    return 50;
                case ADSL2:
                    return 51;
                case ADSL2PLUS:
                    return 52;
                case VDSL:
                    return 60;
                case VDSL2:
                    return 61;
                case FTTH:
                    return 70;
                case UNKNOWN:
                    return 0;
                default:
                    // As in every converter here, a constant missing from this switch ends in
                    // IncompatibleClassChangeError rather than a default code.
                    throw new IncompatibleClassChangeError();
            }
        }
        return null;
    }

}
