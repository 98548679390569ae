/*
 * Holds nullable static slots for one number's blocked, premium, spam, directory and
 * external-profile entries, plus an icon and a contact. Because the fields are static, each value
 * is shared by all code in the process and stays until it is reassigned.
 */
package app.ui.content;

import android.graphics.drawable.Drawable;

import com.orange.phone.contact.ContactInfo;
import com.orange.phone.database.BlockedNumberEntity;

import org.jetbrains.annotations.Nullable;

import directory.CallInfoState;
import directory.DirectoryStatusEntity;
import directory.PremiumStatusEntity;
import directory.SpamStatusEntity;

public final class ScreeningStore {
    @Nullable
    public static BlockedNumberEntity blockedNumber;
    @Nullable
    public static PremiumStatusEntity premiumStatus;
    @Nullable
    public static SpamStatusEntity spamStatus;
    @Nullable
    public static DirectoryStatusEntity numberInfo;
    @Nullable
    public static CallInfoState externalProfile;
    @Nullable
    public static Drawable icon;
    @Nullable
    public static ContactInfo contact;
}
