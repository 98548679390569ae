package directory;

import app.lookup.NormalizedPhoneNumber;

/**
 * A caller found in a reverse directory (the local LRD list, the directory table, the platform):
 * who it is, where, its pictures and the directory that provided it.
 */
public class ReverseDirectoryEntry {
    public NormalizedPhoneNumber number;
    public String name;
    public String category;
    public String normalizedCategory;
    public String smallProfileImageUrl;
    public String mediumProfileImageUrl;
    public String reasonForCall;
    public String squareLogoUrl;
    public String avatarLogoUrl;
    public String street;
    public String city;
    public String zipCode;
    public boolean isBusiness;
    public boolean isPerson;
    public boolean isCallerPresentation;
    public boolean isStopSecret;
    /** Shown without its provider. */
    public boolean hidden;
    public String provider;
    public String providerIconUrl;
    public long lastUpdateTime;
    public boolean modifiedByUser;
    /** Kept in the local directory rather than only cached. */
    public boolean persistent;

    /** The provider's icon, none for a hidden entry. */
    public String getProviderIconUrl() {
        return hidden ? null : providerIconUrl;
    }

    public enum CategoryType {
        ADMINISTRATION, ADMINISTRATION_GOV, CULTURE, DOCTOR, EDUCATION, GARAGISTE, HOME, HOTEL, JOB, RESTAURANT,
        SPORT, TELECOMMUNICATION, WELFARE, UNKNOWN
    }

    /** Each category under its normalized name (the lower-case constant name). */
    public static final java.util.HashMap<String, CategoryType> categoryTypes = new java.util.HashMap<>();

    static {
        for (CategoryType type : CategoryType.values()) {
            categoryTypes.put(type.name().toLowerCase(java.util.Locale.ROOT), type);
        }
    }

    @Override
    public String toString() {
        return "name=" + name + " category=" + category + "/" + normalizedCategory + " address=" + street + " " + zipCode + " " + city
                + " provider=" + provider;
    }
}
