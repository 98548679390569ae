/*
 * Builds the warning line under a number from the view model's current values. It gives the
 * national number for a named contact or directory entry, a localized spam warning for an unknown
 * caller reported as spam, and null otherwise. The spam case also consults the lookup manager's
 * range type, so calls judged legal telemarketing or delivery get no warning.
 */
package app.ui.content;

import android.text.TextUtils;

import kotlin.jvm.functions.Function5;

import com.orange.mysosh.R;
import com.orange.phone.settings.multiservice.MultiServiceManager;

import app.lookup.LookupManager;
import app.telemarketing.CallLegality;
import common.AppHolder;
import directory.CallInfoState;
import directory.DirectoryStatusEntity;
import directory.PremiumStatusEntity;
import directory.SpamStatusEntity;
import spam.ConfigSource;
import spam.SpamInfo;

public final class SpamWarningTextFunction implements Function5 {
    public final SpamCardViewModel owner;

    public SpamWarningTextFunction(SpamCardViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object numberInfoValue, Object premiumValue, Object profileValue, Object spamValue, Object lookupValue) {
        SpamCardViewModel viewModel = owner;
        DirectoryStatusEntity numberInfoEntry = (DirectoryStatusEntity) numberInfoValue;
        PremiumStatusEntity premiumEntry = (PremiumStatusEntity) premiumValue;
        CallInfoState profileEntry = (CallInfoState) profileValue;
        SpamStatusEntity spamEntry = (SpamStatusEntity) spamValue;
        String lookupArg = (String) lookupValue;
        String contactName = viewModel.contactName.getValue();
        // A named contact returns before any lookup work, even for an emergency number.
        if (contactName != null && contactName.length() != 0) {
            return viewModel.nationalNumber;
        }
        DirectoryStatusEntity numberInfo = viewModel.numberInfo.getValue();
        PremiumStatusEntity premiumNumber = viewModel.premiumNumber.getValue();
        CallInfoState externalProfile = viewModel.externalProfile.getValue();
        SpamStatusEntity spamReport = viewModel.spamReport.getValue();
        String phoneNumber = viewModel.phoneNumber;
        LookupManager lookupManager = LookupManager.getInstance(AppHolder.instance.context);
        CallLegality rangeType;
        // When range typing is disabled, rangeType stays null, and the legality checks receive
        // that null.
        if (MultiServiceManager.instance.isRangeTypeEnabled()) {
            rangeType = lookupManager.getRangeType(lookupManager.parseNumber(phoneNumber));
        } else {
            rangeType = null;
        }
        // Emergency numbers skip every check below and end with null.
        if (!viewModel.isEmergency) {
            if (numberInfo != null && !TextUtils.isEmpty((numberInfo).name)) {
                return viewModel.nationalNumber;
            }
            if ((premiumNumber == null || !(premiumNumber).premium) && externalProfile == null) {
                // The warning needs a report with isSpam true and userChoice false. Example:
                // isSpam true, userChoice false, no premium flag and no profile reaches the
                // legality checks.
                if (spamReport != null && !(spamReport).userChoice && (spamReport).isSpam) {
                    SpamInfo spamInfo = (spamReport).toSpamStatus();
                    // If either legality check returns true, the warning is suppressed and the
                    // method falls through to null.
                    if (!ConfigSource.isLegalTelemarketing(spamInfo, rangeType) && !ConfigSource.isLegalDelivery(spamInfo, rangeType)) {
                        return AppHolder.instance.context.getString(R.string.phone_card_spam_user_choice);
                    }
                }
            }
        }
        return null;
    }
}
