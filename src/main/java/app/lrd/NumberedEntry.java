/*
 * A reverse-directory entry tied to a normalized phone number. One constructor sets only the
 * number so the parser can fill in the rest, and the other copies every display field from an
 * existing entry. toString puts the number in front of the parent's text.
 */
package app.lrd;

import directory.ReverseDirectoryEntry;
import app.lookup.NormalizedPhoneNumber;

public final class NumberedEntry extends ReverseDirectoryEntry {

    public NumberedEntry(NormalizedPhoneNumber normalizedPhoneNumber) {
        this.number = normalizedPhoneNumber;
    }

    @Override
    public final java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Number :");
        // Throws if the entry was built with a null number.
        sb.append(this.number.normalizedNumber);
        sb.append("\n");
        sb.append(super.toString());
        return sb.toString();
    }

    public NumberedEntry(NormalizedPhoneNumber normalizedPhoneNumber, ReverseDirectoryEntry reverseDirectoryEntry) {
        this.number = normalizedPhoneNumber;
        // A null source leaves every copied field at its default, so only the number is set.
        if (reverseDirectoryEntry != null) {
            this.name = reverseDirectoryEntry.name;
            this.street = reverseDirectoryEntry.street;
            this.zipCode = reverseDirectoryEntry.zipCode;
            this.city = reverseDirectoryEntry.city;
            this.category = reverseDirectoryEntry.category;
            this.smallProfileImageUrl = reverseDirectoryEntry.smallProfileImageUrl;
            this.mediumProfileImageUrl = reverseDirectoryEntry.mediumProfileImageUrl;
            this.reasonForCall = reverseDirectoryEntry.reasonForCall;
            this.squareLogoUrl = reverseDirectoryEntry.squareLogoUrl;
            this.avatarLogoUrl = reverseDirectoryEntry.avatarLogoUrl;
            this.normalizedCategory = reverseDirectoryEntry.normalizedCategory;
            this.isBusiness = reverseDirectoryEntry.isBusiness;
            this.isPerson = reverseDirectoryEntry.isPerson;
            this.isStopSecret = reverseDirectoryEntry.isStopSecret;
            this.provider = reverseDirectoryEntry.provider;
            // The icon is read through getProviderIconUrl rather than the field, so whatever logic
            // that getter has applies to the copy.
            this.providerIconUrl = reverseDirectoryEntry.getProviderIconUrl();
            // For a hidden source, the name is kept but the provider and its icon are cleared, so
            // the copy carries no provider.
            if (reverseDirectoryEntry.hidden) {
                this.name = reverseDirectoryEntry.name;
                this.hidden = true;
                this.providerIconUrl = null;
                this.provider = null;
            }
        }
    }

    public final NormalizedPhoneNumber number;
}
