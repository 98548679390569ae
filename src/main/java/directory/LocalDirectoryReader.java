/*
 * Moves local reverse-directory entries between rows of local_reverse_directory_list_table and
 * entry objects. readEntries turns cursor rows into a map keyed by the stored phone number, and
 * toContentValues builds one row from an entry. insertAll writes a whole set of entries in a
 * single transaction under a shared lock. Booleans are stored as 1 or 0, and only 1 reads back as
 * true.
 */
package directory;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.lookup.LookupManager;
import app.lrd.NumberedEntry;
import common.AppHolder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * getColumnIndex returns -1 for an absent column, which lint reports. Suppressing the check
 * class-wide means every read assumes the column set created by DatabaseHelper.
 */
@SuppressLint("Range")
public final class LocalDirectoryReader {

	/**
	 * Static lock shared by every caller of insertAll in this process, so two batches never run
	 * overlapping transactions.
	 */
	public static final Object lock = new Object();


	/**
	 * Reads the local directory entries from a cursor
	 *
	 * @param cursor Local directory cursor
	 * @return map of local directory entries
	 */
	public static HashMap readEntries(Cursor cursor) {
		// Raw map whose keys are the phone_number strings as stored and whose values are
		// NumberedEntry objects. A null cursor returns it empty.
		HashMap map = new HashMap();
		if (cursor != null) {
			LookupManager lookupManager = LookupManager.getInstance(AppHolder.instance.context);

			while (cursor.moveToNext()) {
				String normalizedNumber = cursor.getString(cursor.getColumnIndex("phone_number"));
				// The entry's number is re-parsed from the stored string by the lookup manager,
				// while the map key keeps the raw string.
				ReverseDirectoryEntry reverseDirectoryEntry = new NumberedEntry(lookupManager.parseNumber(normalizedNumber));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				// Only a stored value of exactly 1 marks the entry as edited by the user; the name
				// is copied in both branches.
				if (cursor.getInt(cursor.getColumnIndex("modified_by_user")) == 1) {
					reverseDirectoryEntry.name = name;
					reverseDirectoryEntry.modifiedByUser = true;
					reverseDirectoryEntry.providerIconUrl = null;
					reverseDirectoryEntry.provider = null;
				} else {
					reverseDirectoryEntry.name = name;
				}
				reverseDirectoryEntry.street = cursor.getString(cursor.getColumnIndex("street"));
				reverseDirectoryEntry.zipCode = cursor.getString(cursor.getColumnIndex("zip_code"));
				reverseDirectoryEntry.city = cursor.getString(cursor.getColumnIndex("city"));
				reverseDirectoryEntry.category = cursor.getString(cursor.getColumnIndex("category"));
				reverseDirectoryEntry.normalizedCategory = cursor.getString(cursor.getColumnIndex("normalized_category"));
				reverseDirectoryEntry.provider = cursor.getString(cursor.getColumnIndex("provider"));
				reverseDirectoryEntry.providerIconUrl = cursor.getString(cursor.getColumnIndex("provider_icon_url"));
				reverseDirectoryEntry.smallProfileImageUrl = cursor.getString(cursor.getColumnIndex("small_profile_image_url"));
				reverseDirectoryEntry.mediumProfileImageUrl = cursor.getString(cursor.getColumnIndex("medium_profile_image_url"));
				reverseDirectoryEntry.reasonForCall = cursor.getString(cursor.getColumnIndex("reason_for_call"));
				reverseDirectoryEntry.squareLogoUrl = cursor.getString(cursor.getColumnIndex("square_logo"));
				reverseDirectoryEntry.avatarLogoUrl = cursor.getString(cursor.getColumnIndex("avatar_logo"));
				reverseDirectoryEntry.isBusiness = cursor.getInt(cursor.getColumnIndex("is_business")) == 1;
				reverseDirectoryEntry.isPerson = cursor.getInt(cursor.getColumnIndex("is_person")) == 1;
				reverseDirectoryEntry.isCallerPresentation = cursor.getInt(cursor.getColumnIndex("is_caller_presentation")) == 1;
				reverseDirectoryEntry.lastUpdateTime = cursor.getLong(cursor.getColumnIndex("last_update_time"));
				// Rows sharing a phone number overwrite each other, so the map keeps the one the
				// cursor yields last.
				map.put(normalizedNumber, reverseDirectoryEntry);
			}
		}
		return map;

	}

	/**
	 * Content values from a directory entry
	 *
	 * @param normalizedNumber normalized number to insert Content Values
	 * @param directoryEntry   entry to insert Content Values
	 * @return ContentValues for reverse dir table
	 */
	public static ContentValues toContentValues(String normalizedNumber, NumberedEntry directoryEntry) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("phone_number", normalizedNumber);
		contentValues.put("name", directoryEntry.name);
		contentValues.put("street", directoryEntry.street);
		contentValues.put("zip_code", directoryEntry.zipCode);
		contentValues.put("city", directoryEntry.city);
		contentValues.put("category", directoryEntry.category);
		contentValues.put("small_profile_image_url", directoryEntry.smallProfileImageUrl);
		contentValues.put("medium_profile_image_url", directoryEntry.mediumProfileImageUrl);
		contentValues.put("reason_for_call", directoryEntry.reasonForCall);
		contentValues.put("square_logo", directoryEntry.squareLogoUrl);
		contentValues.put("avatar_logo", directoryEntry.avatarLogoUrl);
		contentValues.put("normalized_category", directoryEntry.normalizedCategory);
		contentValues.put("is_business", directoryEntry.isBusiness ? 1 : 0);
		contentValues.put("is_person", directoryEntry.isPerson ? 1 : 0);
		contentValues.put("is_caller_presentation", directoryEntry.isCallerPresentation ? 1 : 0);
		contentValues.put("provider", directoryEntry.provider);
		contentValues.put("provider_icon_url", directoryEntry.getProviderIconUrl());
		// The timestamp is the write time, not a value from the entry, so writing back an entry
		// that was read refreshes it.
		contentValues.put("last_update_time", System.currentTimeMillis());
		// Stored as 1 or 0 to match the == 1 test in readEntries.
		contentValues.put("modified_by_user", directoryEntry.modifiedByUser ? 1 : 0);
		return contentValues;
	}

	/**
	 * Insert entries into the local reverse directory table
	 *
	 * @param context current context
	 * @param set     set of entries
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static void insertAll(Context context, HashSet set) {
		// make sure only one transaction can be performed at a time
		synchronized (lock) {
			SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase();
			// If a cast or other step throws, the finally block ends the transaction without
			// setTransactionSuccessful, so none of the set's rows are kept.
			database.beginTransaction();
			try {
				for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
					// Each element must be a NumberedEntry; anything else throws
					// ClassCastException.
					NumberedEntry directoryEntry = (NumberedEntry) iterator.next();
					// Rows are keyed by the entry's formatted number. The table has no unique
					// constraint on phone_number, so inserting a number already present adds a
					// second row.
					database.insert(DatabaseHelper.TABLE_LOCAL_REVERSE_DIR_LIST, null, toContentValues(directoryEntry.number.formattedNumber, directoryEntry));
				}
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		}
	}

}
