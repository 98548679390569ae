/*
 * Holds everything learned about one caller while a lookup runs. It stores the number, call flags,
 * the results from each source, and flags that mark which lookup stages have finished.
 * `ContactInfoHandler` fills it in stages. `shouldSkipLookup` reports whether a lookup is still
 * needed, and `getDisplayName` picks the name to show.
 */
package app.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.orange.phone.premiumnumber.PremiumNumberInfo;

import app.carrier.CallLogEntry;
import app.telemarketing.CallLegality;
import directory.ReverseDirectoryEntry;
import contacts.ExternalProfileInfo;
import spam.SpamInfo;

public final class CallerLookupInfo {
    @Nullable public String phoneNumber;

    @Nullable public String name;
    public boolean isContactNameFromPhoneNumber;
    public boolean isEmergency;
    public boolean isVoicemail;
    @Nullable public String label;
    @Nullable public Uri photoUri;
    @Nullable public Drawable photo;
    /**
     * `ContactInfoHandler.queryContactInfo` also sets this to true once an external profile is
     * found, so the later stages treat the call as outgoing.
     */
    public boolean isOutgoing;
    public boolean isHidden;
    @Nullable public ExternalProfileInfo externalProfile;
    @Nullable public ReverseDirectoryEntry reverseInfo;
    public PremiumNumberInfo premiumInfo;
    @Nullable public SpamInfo spamStatus;
    @Nullable public CallLogEntry callLogInfo;
    public CallLegality rangeType;

    /**
     * These five flags start false and are set by `queryContactInfo`. `isCallLogChecked` and
     * `isPremiumLookupDone` are set after their own stages, and the other three are set together
     * at the very end.
     */
    public boolean isDataComplete;
    public boolean isPremiumLookupDone;
    public boolean isReverseLookupDone;
    public boolean isCallLogChecked;
    public boolean isLookupFinished;

    public CallerLookupInfo() {}

    /**
     * The int argument is ignored, so this builds the same empty object as the no-argument
     * constructor.
     */
    public CallerLookupInfo(int unused) {}

    @Nullable
    public final BitmapDrawable loadPhoto(final Context context) {
        BitmapDrawable photo = null;
        if (this.photoUri != null && !this.photoUri.toString().startsWith("http")) {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), this.photoUri);
                if (bitmap != null)
                    photo = new BitmapDrawable(context.getResources(), bitmap);
            } catch (Exception e) {
                photo = null;
            } catch (OutOfMemoryError e) {
                if (bitmap != null)
                    bitmap.recycle();
            }
        }
        return photo;
    }

    /**
     * Sources are tried in a fixed order: contact name, external profile, reverse directory,
     * premium editor. Only an empty contact name falls through; the other sources are returned as
     * soon as their object exists. For example, with name "" and an external profile whose name is
     * null, the result is null even if `reverseInfo` holds a name.
     */
    public final String getDisplayName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        if (externalProfile != null) {
            return externalProfile.name;
        }

        if (reverseInfo != null) {
            return reverseInfo.name;
        }

        if (premiumInfo != null) {
            return premiumInfo.editor;
        }

        return null;
    }

    /**
     * True when all five stage flags are set, or for outgoing, emergency, voicemail or hidden
     * calls, or when there is no number.
     */
    public final boolean shouldSkipLookup() {
        if ((isReverseLookupDone && isPremiumLookupDone && isDataComplete && isCallLogChecked && isLookupFinished)
                || isOutgoing
                || isEmergency
                || isVoicemail
                || isHidden
                || TextUtils.isEmpty(phoneNumber)) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isPremium() {
        return premiumInfo != null && premiumInfo.isPremium;
    }

    public final boolean isReverse() {
        // For outgoing calls, if the reverse info comes from lrd use it,
        // otherwise don't show the reverse info
        return reverseInfo != null && (!isOutgoing || "lrd".equals(reverseInfo.provider));
    }

    @Override
    public final String toString() {
        // `isPremium` and `isReverse` are computed on each call, so the text shows what those
        // methods would return at that moment.
        return "ODContactInfo{" +
                "number='" + phoneNumber + '\'' +
                ", name='" + name + '\'' +
                ", isContactNameFromPhoneNumber=" + isContactNameFromPhoneNumber +
                ", isEmergency=" + isEmergency +
                ", isVoicemail=" + isVoicemail +
                ", isPremium=" + isPremium() +
                ", isConf=" + false +
                ", isHidden=" + isHidden +
                ", isReverse=" + isReverse() +
                ", isExternalProfile=" + (externalProfile != null) +
                ", spamStatus=" + spamStatus +
                ", rangeType=" + rangeType +
                '}';
    }

}
