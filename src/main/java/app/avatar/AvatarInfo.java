/*
 * Mutable value holding what is used to render a caller's avatar: images, number and name, avatar
 * type, directory category, and spam, legality and premium-number data. Equality and hashing cover
 * the same nine fields, so equal instances hash alike. Neither includes photo, index or iconResId.
 */
package app.avatar;

import android.graphics.Bitmap;
import android.text.TextUtils;

import directory.ReverseDirectoryEntry;
import app.telemarketing.CallLegality;
import com.orange.phone.premiumnumber.PremiumNumberInfo;
import spam.SpamInfo;

import java.util.Objects;

public final class AvatarInfo {

    public Bitmap photo;
    public Bitmap  thumbnail;
    public Bitmap placeholder;
    public String number;
    public String name;
    public int index;
    public AvatarBuilder.AvatarType type;
    public int iconResId;
    public ReverseDirectoryEntry.CategoryType reverseType;
    public SpamInfo spamStatus;
    public CallLegality rangeType;
    public PremiumNumberInfo premiumNumberInfo;

    @Override
    public boolean equals(Object other) {

        if (this == other) return true;

        if (!(other instanceof AvatarInfo)) {
            return false;
        }
        AvatarInfo avatarInfo = (AvatarInfo) other;

        // Enums are compared by identity. TextUtils.equals treats two null strings as equal, and
        // Objects.equals does the same for the other references.
        return type == avatarInfo.type &&
                reverseType == avatarInfo.reverseType &&
                Objects.equals(thumbnail, avatarInfo.thumbnail) &&
                Objects.equals(placeholder, avatarInfo.placeholder) &&
                TextUtils.equals(name, avatarInfo.name) &&
                TextUtils.equals(number, avatarInfo.number) &&
                Objects.equals(spamStatus, avatarInfo.spamStatus) &&
                Objects.equals(rangeType, avatarInfo.rangeType) &&
                Objects.equals(premiumNumberInfo, avatarInfo.premiumNumberInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, reverseType, thumbnail, placeholder, name, number, spamStatus, rangeType, premiumNumberInfo);
    }

    @Override
    public String toString() {
        // The bitmaps, index and icon id are left out, so only the text and classification fields
        // are printed.
        return "AvatarInfo{" + "Type=" + this.type + ", " + "ReverseType=" + this.reverseType + ", " + "Name='" + this.name + "', " + "Number='" + this.number + "', " + "SpamStatus=" + this.spamStatus + ", " + "RangeType=" + this.rangeType + ", " + "PremiumNumberInfo=" + this.premiumNumberInfo + "}";
    }

}
