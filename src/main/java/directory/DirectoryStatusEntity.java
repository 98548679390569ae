/*
 * Holds an immutable directory status for one phone number: caller name, category, image and logo
 * URLs, address, type flags, provider and update metadata. toEntity copies the caller details into
 * a mutable ReverseDirectoryEntry, or returns null when there is no name to show. Identity rests
 * on the number alone, because equals and hashCode both ignore every other field. Two statuses for
 * the same number with different details are therefore equal and occupy one slot in a hash set or
 * map. toString prints all nineteen fields for logging.
 */
package directory;

import android.text.TextUtils;


import java.util.Objects;

public final class DirectoryStatusEntity {
    /**
     * Key field: equals and hashCode depend on this value only.
     */
    public final String number;                        // Phone number
    public final String name;                          // Name
    public final String category;                      // Category
    public final String smallProfileImageUrl;          // Small profile image URL
    public final String mediumProfileImageUrl;         // Medium profile image URL
    public final String reasonForCall;                 // Reason for call
    public final String squareLogoUrl;                 // Square logo URL
    public final String avatarLogoUrl;                 // Avatar logo URL
    public final String normCategory;                  // Normalized category
    public final String street;                        // Caller address: street
    public final String city;                          // Caller address: city
    public final String zipCode;                       // Caller address: zipcode
    public final boolean isBusiness;                   // True when related entity is a business
    public final boolean isPerson;                     // True when related entity is a person
    public final boolean isCallerPresentation;         // Caller presentation flag
    public final String providerIconUrl;               // Provider Icon URL
    public final String provider;                      // Provider name
    public final long lastUpdateTime;                  // Last update time
    /**
     * Kept on this object only; toEntity does not carry it into the entry.
     */
    public final boolean hasBeenModifiedByUser;        // Has been user modified

    /**
     * Constructor to create the directory status entity.
     */
    public DirectoryStatusEntity(
            String number, String name, String category, String smallProfileImageUrl,
            String mediumProfileImageUrl, String reasonForCall, String squareLogoUrl, String avatarLogoUrl,
            String normCategory, String street, String city, String zipCode, boolean isBusiness,
            boolean isPerson, boolean isCallerPresentation, String providerIconUrl, String provider,
            long lastUpdateTime, boolean hasBeenModifiedByUser) {
        this.number = number;
        this.name = name;
        this.category = category;
        this.smallProfileImageUrl = smallProfileImageUrl;
        this.mediumProfileImageUrl = mediumProfileImageUrl;
        this.reasonForCall = reasonForCall;
        this.squareLogoUrl = squareLogoUrl;
        this.avatarLogoUrl = avatarLogoUrl;
        this.normCategory = normCategory;
        this.street = street;
        this.city = city;
        this.zipCode = zipCode;
        this.isBusiness = isBusiness;
        this.isPerson = isPerson;
        this.isCallerPresentation = isCallerPresentation;
        this.providerIconUrl = providerIconUrl;
        this.provider = provider;
        this.lastUpdateTime = lastUpdateTime;
        this.hasBeenModifiedByUser = hasBeenModifiedByUser;
    }

    /**
     * Converts this status into a reverse directory entry, or null when it has no name.
     */
    public ReverseDirectoryEntry toEntity() {
        // TextUtils.isEmpty is true for both a null name and a zero-length name, so either case
        // yields null, and callers must check the result before using it.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Neither number nor hasBeenModifiedByUser is copied, so the entry describes the caller
        // but not which number it belongs to; normCategory lands in normalizedCategory.
        ReverseDirectoryEntry entity = new ReverseDirectoryEntry();
        entity.name = name;
        entity.street = street;
        entity.zipCode = zipCode;
        entity.city = city;
        entity.category = category;
        entity.normalizedCategory = normCategory;
        entity.provider = provider;
        entity.providerIconUrl = providerIconUrl;
        entity.smallProfileImageUrl = smallProfileImageUrl;
        entity.mediumProfileImageUrl = mediumProfileImageUrl;
        entity.reasonForCall = reasonForCall;
        entity.squareLogoUrl = squareLogoUrl;
        entity.avatarLogoUrl = avatarLogoUrl;
        entity.isBusiness = isBusiness;
        entity.isPerson = isPerson;
        entity.isCallerPresentation = isCallerPresentation;
        entity.lastUpdateTime = lastUpdateTime;
        return entity;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false here without touching
        // number.
        if (!(other instanceof DirectoryStatusEntity)) return false;
        DirectoryStatusEntity otherEntry = (DirectoryStatusEntity) other;
        // Precondition: this.number must be non-null because it is dereferenced; a null
        // other.number simply gives false.
        return this.number.equals(otherEntry.number);
    }

    @Override
    public int hashCode() {
        // Hashes number only, which keeps it consistent with equals; Objects.hash also accepts a
        // null number.
        return Objects.hash(number);
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, with string values in single quotes and the booleans
        // and the long timestamp printed bare.
        return "DirectoryStatusEntity{" +
                "Number='" + number + '\'' +
                ", Name='" + name + '\'' +
                ", Category='" + category + '\'' +
                ", SmallProfileImageUrl='" + smallProfileImageUrl + '\'' +
                ", MediumProfileImageUrl='" + mediumProfileImageUrl + '\'' +
                ", ReasonForCall='" + reasonForCall + '\'' +
                ", SquareLogoUrl='" + squareLogoUrl + '\'' +
                ", AvatarLogoUrl='" + avatarLogoUrl + '\'' +
                ", NormCategory='" + normCategory + '\'' +
                ", Street='" + street + '\'' +
                ", City='" + city + '\'' +
                ", ZipCode='" + zipCode + '\'' +
                ", IsBusiness=" + isBusiness +
                ", IsPerson=" + isPerson +
                ", IsCallerPresentation=" + isCallerPresentation +
                ", ProviderIconUrl='" + providerIconUrl + '\'' +
                ", Provider='" + provider + '\'' +
                ", LastUpdateTime=" + lastUpdateTime +
                ", HasBeenModifiedByUser=" + hasBeenModifiedByUser +
                '}';
    }
}
