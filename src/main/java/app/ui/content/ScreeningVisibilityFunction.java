/*
 * Computes a Boolean from the view model's current values that is false only when the number is
 * not an emergency number, contactId is exactly -1, the directory entry has no name, no premium
 * category passes isEcallM2mNumber, and there is no external profile.
 */
package app.ui.content;

import android.text.TextUtils;

import com.orange.phone.premiumnumber.PremiumNumberInfo;

import kotlin.jvm.functions.Function4;

import directory.CallInfoState;
import directory.DirectoryStatusEntity;
import directory.PremiumStatusEntity;

public final class ScreeningVisibilityFunction implements Function4 {
    public final SpamCardViewModel owner;

    public ScreeningVisibilityFunction(SpamCardViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object contactIdValue, Object numberInfoValue, Object premiumValue, Object profileValue) {
        Long idValue = (Long) contactIdValue;
        DirectoryStatusEntity numberInfoEntry = (DirectoryStatusEntity) numberInfoValue;
        PremiumStatusEntity premiumEntry = (PremiumStatusEntity) premiumValue;
        CallInfoState profileEntry = (CallInfoState) profileValue;
        SpamCardViewModel viewModel = owner;
        Long contactId = viewModel.contactId.getValue();
        DirectoryStatusEntity numberInfo = viewModel.numberInfo.getValue();
        PremiumStatusEntity premiumNumber = viewModel.premiumNumber.getValue();
        CallInfoState externalProfile = viewModel.externalProfile.getValue();
        // A null contactId also yields true. Java evaluates each && pair before the ||, so every
        // directory and premium test sits behind its own null check. Example: contactId -1 with
        // all three entries null gives false, and contactId 5 gives true.
        return viewModel.isEmergency || contactId == null || contactId.longValue() != -1 || (numberInfo != null && !TextUtils.isEmpty(numberInfo.name)) || (premiumNumber) != null && PremiumNumberInfo.isEcallM2mNumber((premiumNumber).category) || externalProfile != null;
    }
}
