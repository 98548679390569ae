/*
 * Reports as a Boolean whether screening is in effect for the number. It is true when the view
 * model holds a blocked-number entry, a blocked-country entry, or a true isBlocked flag.
 */
package app.ui.content;

import com.orange.phone.database.BlockedNumberEntity;

import directory.BlockedCountryEntity;
import spam.SpamStatus;

import kotlin.jvm.functions.Function4;

public final class ScreeningActiveFunction implements Function4 {
    public final SpamCardViewModel owner;

    public ScreeningActiveFunction(SpamCardViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object activeFlag, Object blockedEntry, Object countryEntry, Object spamStatus) {
        Boolean activeValue = (Boolean) activeFlag;
        BlockedNumberEntity blockedNumber = (BlockedNumberEntity) blockedEntry;
        BlockedCountryEntity country = (BlockedCountryEntity) countryEntry;
        SpamStatus status = (SpamStatus) spamStatus;
        SpamCardViewModel viewModel = owner;
        int entryFlag = viewModel.blockedEntryLive.getValue() != null ? 1 : 0;
        int blockedFlag = viewModel.blockedLive.getValue() != null ? 1 : 0;
        Boolean isBlockedValue = viewModel.isBlocked.getValue();
        // A null isBlocked counts as false, so both entries null with isBlocked unset gives false,
        // while one non-null entry alone gives true.
        boolean blocked = isBlockedValue != null ? isBlockedValue.booleanValue() : false;
        return entryFlag != 0 || blockedFlag != 0 || blocked;
    }
}
