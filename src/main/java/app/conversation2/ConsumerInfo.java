package app.conversation2;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashMap;

import app.audio.ChatExtra;
import app.profile.ConversationInfo;
import app.validation.DbEncryptionHelper;
import async.AsyncRequest;
import database.ConversationDao;

/**
 * The users table of the chat database: the profiles of the consumer and of the agents met in
 * conversations; names and images are stored encrypted with the row's version.
 */
public final class ConsumerInfo extends ConversationDao {

    /** The consumer's own user id by brand id, as last announced (ConsumerIdUpdater). */
    public final HashMap<String, String> consumerIds = new HashMap<>();
    /** The consumer id a brand had before the last change (a step-up sign-in), for moving its conversation. */
    public String oldConsumerId;

    public ConsumerInfo() {
        super("users");
    }

    /** The user id of the brand's stored consumer profile, or null. */
    public String getConsumerId(final String brandId) {
        final Cursor cursor = database.query("brandId=? and userType=?", new String[]{"originatorId"},
                new String[]{brandId, String.valueOf(ConversationInfo.ParticipantKind.CONSUMER.ordinal())}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Loads the stored profile of the user (OriginatorMessageLoader); the result is null when unknown. */
    public AsyncRequest fetchConsumer(final String originatorId) {
        return new AsyncRequest(new OriginatorMessageLoader(this, originatorId));
    }

    /** Writes the profile's row now, replacing the stored row of the same user. */
    public void update(final ProfileRequest user) {
        database.helper.getWritableDatabase().replace(database.tableName, null, toContentValues(user));
    }

    /** The row of a profile, encrypted with its version. */
    public static ContentValues toContentValues(final ProfileRequest user) {
        final ChatExtra version = user.version;
        final ContentValues values = new ContentValues();
        values.put("originatorId", user.id);
        values.put("brandId", user.brandId);
        values.put("encryptVer", version.version);
        values.put("nickname", DbEncryptionHelper.encrypt(version, user.nickname));
        values.put("description", DbEncryptionHelper.encrypt(version, user.description));
        values.put("firstName", DbEncryptionHelper.encrypt(version, user.firstName));
        values.put("lastName", DbEncryptionHelper.encrypt(version, user.lastName));
        values.put("phoneNumber", DbEncryptionHelper.encrypt(version, user.contactInfo.phoneNumber));
        values.put("userType", user.kind == null ? -1 : user.kind.ordinal());
        values.put("email", DbEncryptionHelper.encrypt(version, user.contactInfo.email));
        values.put("profileImage", DbEncryptionHelper.encrypt(version, user.avatarUrl));
        values.put("coverImage", DbEncryptionHelper.encrypt(version, user.backgroundImage));
        return values;
    }

    /** The profile of the cursor's current row. */
    public static ProfileRequest fromCursor(final Cursor cursor) {
        final ChatExtra version = ChatExtra.fromValue(cursor.getInt(cursor.getColumnIndex("encryptVer")));
        final int kind = cursor.getInt(cursor.getColumnIndex("userType"));
        final ProfileRequest user = new ProfileRequest(
                DbEncryptionHelper.decrypt(version, cursor.getString(cursor.getColumnIndex("firstName"))),
                DbEncryptionHelper.decrypt(version, cursor.getString(cursor.getColumnIndex("lastName"))),
                kind < 0 ? null : ConversationInfo.ParticipantKind.values()[kind]);
        user.id = cursor.getString(cursor.getColumnIndex("originatorId"));
        user.brandId = cursor.getString(cursor.getColumnIndex("brandId"));
        user.version = version;
        user.nickname = DbEncryptionHelper.decrypt(version, cursor.getString(cursor.getColumnIndex("nickname")));
        user.description = DbEncryptionHelper.decrypt(version, cursor.getString(cursor.getColumnIndex("description")));
        user.contactInfo.phoneNumber = DbEncryptionHelper.decrypt(version, cursor.getString(cursor.getColumnIndex("phoneNumber")));
        user.contactInfo.email = DbEncryptionHelper.decrypt(version, cursor.getString(cursor.getColumnIndex("email")));
        user.avatarUrl = DbEncryptionHelper.decrypt(version, cursor.getString(cursor.getColumnIndex("profileImage")));
        user.backgroundImage = DbEncryptionHelper.decrypt(version, cursor.getString(cursor.getColumnIndex("coverImage")));
        return user;
    }
}
