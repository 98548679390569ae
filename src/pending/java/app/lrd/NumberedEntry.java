package app.lrd;

import app.directory.ReverseDirectoryEntry;
import app.lookup.NormalizedPhoneNumber;

/**
 * Reverse-directory entry tagged with the normalized number it was looked up for.
 */
public final class NumberedEntry extends ReverseDirectoryEntry {

    public NumberedEntry(NormalizedPhoneNumber normalizedPhoneNumber) {
        this.number = normalizedPhoneNumber;
    }

    @Override
    public final java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Number :");
        // number and its normalizedNumber must be non-null for toString.
        sb.append(this.number.normalizedNumber);
        sb.append("\n");
        sb.append(super.toString());
        return sb.toString();
    }

    /**
     * Copies every field from the source entry. A null source yields an entry carrying only the
     * number.
     */
    public NumberedEntry(NormalizedPhoneNumber normalizedPhoneNumber, ReverseDirectoryEntry reverseDirectoryEntry) {
        this.number = normalizedPhoneNumber;
        if (reverseDirectoryEntry != null) {
            this.name = reverseDirectoryEntry.name;
            this.street = reverseDirectoryEntry.street;
            this.zipcode = reverseDirectoryEntry.zipcode;
            this.city = reverseDirectoryEntry.city;
            this.category = reverseDirectoryEntry.category;
            this.smallImageUrl = reverseDirectoryEntry.smallImageUrl;
            this.profileImageUrl = reverseDirectoryEntry.profileImageUrl;
            this.reason = reverseDirectoryEntry.reason;
            this.logo = reverseDirectoryEntry.logo;
            this.avatar = reverseDirectoryEntry.avatar;
            this.normCategory = reverseDirectoryEntry.normCategory;
            this.business = reverseDirectoryEntry.business;
            this.person = reverseDirectoryEntry.person;
            this.stopSecret = reverseDirectoryEntry.stopSecret;
            this.providerName = reverseDirectoryEntry.providerName;
            // Takes the logo through getProviderLogo() rather than the raw field.
            this.providerLogoUrl = reverseDirectoryEntry.getProviderLogo();
            // Hidden entries keep their name but lose the provider name and logo.
            if (reverseDirectoryEntry.hidden) {
                this.name = reverseDirectoryEntry.name;
                this.hidden = true;
                this.providerLogoUrl = null;
                this.providerName = null;
            }
        }
    }

    public final NormalizedPhoneNumber number;
}
