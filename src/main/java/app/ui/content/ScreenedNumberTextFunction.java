/*
 * Chooses the text shown for the screened number from the view model's current live values. It
 * gives the contact lookup key when a named contact has one, the national number for an unknown
 * caller, null for an emergency number with no caller info, and the display number otherwise.
 */
package app.ui.content;

import android.text.TextUtils;

import kotlin.jvm.functions.Function5;

import directory.CallInfoState;
import directory.DirectoryStatusEntity;
import directory.PremiumStatusEntity;

public final class ScreenedNumberTextFunction implements Function5 {
    public final SpamCardViewModel owner;

    public ScreenedNumberTextFunction(SpamCardViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object numberInfoValue, Object premiumValue, Object profileValue, Object nameValue, Object lookupValue) {
        DirectoryStatusEntity numberInfoEntry = (DirectoryStatusEntity) numberInfoValue;
        PremiumStatusEntity premiumEntry = (PremiumStatusEntity) premiumValue;
        CallInfoState profileEntry = (CallInfoState) profileValue;
        String nameArg = (String) nameValue;
        String lookupArg = (String) lookupValue;
        SpamCardViewModel viewModel = owner;
        String displayNumber = viewModel.displayNumber;
        String contactName = viewModel.contactName.getValue();
        String contactLookupKey = viewModel.contactLookupKey.getValue();
        if (contactName != null && contactName.length() != 0) {
            // A named contact without a lookup key falls through to the display number.
            if (contactLookupKey != null && contactLookupKey.length() != 0) {
                return contactLookupKey;
            }
        } else {
            DirectoryStatusEntity numberInfo = viewModel.numberInfo.getValue();
            PremiumStatusEntity premiumNumber = viewModel.premiumNumber.getValue();
            // Emergency numbers skip the directory, premium and profile checks below.
            if (viewModel.isEmergency) {
                if (viewModel.callerInfo == null) {
                    return null;
                }
            } else {
                // Example: numberInfo null, premiumNumber not premium and no external profile
                // gives nationalNumber. A directory name, a premium flag or any profile keeps
                // displayNumber.
                if (((numberInfo == null) || TextUtils.isEmpty((numberInfo).name)) && ((premiumNumber == null) || !(premiumNumber).premium) && viewModel.externalProfile.getValue() == null) {
                    return viewModel.nationalNumber;
                }
            }
        }
        return displayNumber;
    }
}
