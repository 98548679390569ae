package app.number;

import android.content.Context;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.orange.phone.contact.ContactId;

import app.contact.ContactIdResolver;

/**
 * Sorts phone numbers for the caller identification (ContactInfoHandler).
 */
public final class NumberClassifier {

    private NumberClassifier() {
    }

    /**
     * True for a special number: a short number (emergency, service) or a toll-free, shared-cost
     * or premium-rate number. Such a number belongs to no person and to no business line of its
     * own, so a directory entry found for it is not marked as either.
     */
    public static boolean isSpecialNumber(Context context, String number) {
        ContactId contactId = ContactIdResolver.getInstance(context).lookupNumber(number, false);
        if (contactId == null) {
            return false;
        }
        if (contactId.isShortNumber) {
            return true;
        }
        PhoneNumberUtil.PhoneNumberType type = contactId.numberType;
        return type == PhoneNumberUtil.PhoneNumberType.TOLL_FREE
                || type == PhoneNumberUtil.PhoneNumberType.SHARED_COST
                || type == PhoneNumberUtil.PhoneNumberType.PREMIUM_RATE;
    }
}
