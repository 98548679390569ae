package spam;

import app.functional.Matcher2;
import app.telemarketing.CallLegality;

/**
 * Rules on the legal range of a caller: the range the platform gave with the spam info wins over
 * the locally known range when it is defined (as the avatars read it).
 */
public final class ConfigSource implements Matcher2<CallLegality, SpamInfo> {

    public static CallLegality effectiveLegality(SpamInfo spamInfo, CallLegality legality) {
        CallLegality fromServer = spamInfo != null ? spamInfo.rangeType : null;
        return fromServer != null && fromServer != CallLegality.UNDEFINED ? fromServer : legality;
    }

    public static boolean isLegalTelemarketing(SpamInfo spamInfo, CallLegality legality) {
        return effectiveLegality(spamInfo, legality) == CallLegality.LEGAL_TELEMARKETING;
    }

    public static boolean isLegalDelivery(SpamInfo spamInfo, CallLegality legality) {
        return effectiveLegality(spamInfo, legality) == CallLegality.LEGAL_DELIVERY;
    }

    /** The caller is in a legal telemarketing range. */
    @Override
    public boolean matches(SpamInfo candidate, CallLegality target) {
        return isLegalTelemarketing(candidate, target);
    }
}
