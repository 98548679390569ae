/*
 * Owns the SQLite file behind the directory, spam and premium-number stores as a process-wide
 * singleton. onCreate builds every table in a fresh database, and onUpgrade brings an existing one
 * up to VERSION. onUpgrade applies, in ascending order, each schema step whose threshold is above
 * the stored version. Table names and create statements for three tables come from the DAO
 * singletons; the rest are local constants.
 */
package directory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes the platform call onUpgrade with the stored version. A new step must be
	 * added there as an oldVersion < newValue block, and onCreate must build the same final
	 * schema.
	 */
	private static final int VERSION = 18;
	private static final String SPAMMER_TABLE_CREATE = "CREATE TABLE spammer_table (id INTEGER PRIMARY KEY AUTOINCREMENT,number TEXT,info TEXT);";
	public static final String TABLE_LOCAL_REVERSE_DIR_LIST = "local_reverse_directory_list_table";
	private static final String TABLE_LOCAL_REVERSE_DIR_LIST_CREATE = "CREATE TABLE local_reverse_directory_list_table (id INTEGER PRIMARY KEY AUTOINCREMENT,phone_number TEXT,name TEXT,street TEXT,zip_code TEXT,city TEXT,category TEXT,normalized_category TEXT,is_business INTEGER,is_person INTEGER,is_caller_presentation INTEGER,provider TEXT,provider_icon_url TEXT,last_update_time LONG,modified_by_user INTEGER,small_profile_image_url TEXT,medium_profile_image_url TEXT,reason_for_call TEXT,square_logo TEXT,avatar_logo TEXT);";
	private static final String TOP_SPAM_LIST_TABLE_CREATE = "CREATE TABLE top_spam_list_table (phone_number TEXT NOT NULL PRIMARY KEY,spam_type INTEGER);";
	/**
	 * Volatile so that a thread which skips the lock in getInstance sees a fully built helper.
	 */
	public static volatile DatabaseHelper instance;

	/*
	 * double-checked singleton
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				// The second check inside the lock stops two racing callers from both
				// constructing. Later calls ignore their context argument, and the helper keeps
				// the application context rather than the caller's.
				if (instance == null)
					instance = new DatabaseHelper(context.getApplicationContext(), "multiserviceContactInfo.db", null, VERSION);
			}
		}
		return instance;
	}

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}


	/**
	 * drop and create all the tables
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql;
		// Drops use IF EXISTS, so they do nothing on a new file and clear any old tables before
		// the creates below.
		sql = "DROP TABLE IF EXISTS " + ReverseDirectoryDao.getInstance().getTableName();
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS " + SpamDao.getInstance().getTableName();
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS " + PremiumNumberStore.getInstance().getTableName();
		db.execSQL(sql);

		db.execSQL("DROP TABLE IF EXISTS top_spam_list_table");
		db.execSQL("DROP TABLE IF EXISTS local_reverse_directory_list_table");
		db.execSQL("DROP TABLE IF EXISTS range_type_table");
		db.execSQL("DROP TABLE IF EXISTS spammer_table");

		sql = ReverseDirectoryDao.getInstance().getTableCreate();
		db.execSQL(sql);
		sql = SpamDao.getInstance().getTableCreate();
		db.execSQL(sql);
		sql = PremiumNumberStore.getInstance().getTableCreate();
		db.execSQL(sql);
		db.execSQL(TOP_SPAM_LIST_TABLE_CREATE);
		db.execSQL(TABLE_LOCAL_REVERSE_DIR_LIST_CREATE);

		// Creates the range-type table through the seeder, which onUpgrade also calls for
		// databases older than version 14.
		RangeTypeSeeder.createRangeTable(db);
		db.execSQL(SPAMMER_TABLE_CREATE);

	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		PremiumNumberStore premiumStore = PremiumNumberStore.getInstance();
		ReverseDirectoryDao reverseDao = ReverseDirectoryDao.getInstance();
		// Steps are cumulative: a version 1 database runs every block below in turn, except the
		// insertPremiumRanges branch.
		if (oldVersion < 2) {
			String alterCmd = "ALTER TABLE " + reverseDao.getTableName() + " ADD COLUMN normalized_category TEXT DEFAULT 'UNKNOWN'";
			db.execSQL(alterCmd);
		}
		if (oldVersion < 4) {
			try {
				String alterCmd = "ALTER TABLE " + reverseDao.getTableName() + " ADD COLUMN is_person INTEGER DEFAULT 0";
				db.execSQL(alterCmd);
			} catch (SQLiteException e) {
				// the column may already exist
			}
		}
		if (oldVersion < 5) {
			String alterCmd = "ALTER TABLE " + premiumStore.getTableName() + " ADD COLUMN increment_cost INTEGER DEFAULT 0";
			db.execSQL(alterCmd);
		}
		if (oldVersion < 6) {
			String alterCmd = "ALTER TABLE " + premiumStore.getTableName() + " ADD COLUMN type TEXT";
			db.execSQL(alterCmd);
		}
		if (oldVersion < 7) {
			String alterCmd = "ALTER TABLE " + reverseDao.getTableName() + " ADD COLUMN modified_by_user INTEGER DEFAULT 0";
			db.execSQL(alterCmd);
		}
		if (oldVersion < 8) {
			String alterCmd = "ALTER TABLE " + reverseDao.getTableName() + " ADD COLUMN is_caller_presentation INTEGER DEFAULT 0";
			db.execSQL(alterCmd);
		}
		if (oldVersion < 9) {
			db.execSQL(TOP_SPAM_LIST_TABLE_CREATE);
		}
		if (oldVersion < 10) {
			String alterCmd = "ALTER TABLE " + reverseDao.getTableName() + " ADD COLUMN small_profile_image_url TEXT DEFAULT NULL";
			db.execSQL(alterCmd);
			alterCmd = "ALTER TABLE " + reverseDao.getTableName() + " ADD COLUMN medium_profile_image_url TEXT DEFAULT NULL";
			db.execSQL(alterCmd);
		}
		if (oldVersion < 12) {
			String alterCmd = "ALTER TABLE " + reverseDao.getTableName() + " ADD COLUMN reason_for_call TEXT DEFAULT NULL";
			db.execSQL(alterCmd);
			alterCmd = "ALTER TABLE " + reverseDao.getTableName() + " ADD COLUMN square_logo TEXT DEFAULT NULL";
			db.execSQL(alterCmd);
			alterCmd = "ALTER TABLE " + reverseDao.getTableName() + " ADD COLUMN avatar_logo TEXT DEFAULT NULL";
			db.execSQL(alterCmd);
		}
		if (oldVersion < 13) {
			db.execSQL(TABLE_LOCAL_REVERSE_DIR_LIST_CREATE);
		}
		// Example: from version 13 the range table is created here. From 14, 15 or 16 it already
		// exists, so only insertPremiumRanges runs. From 17, neither runs.
		if (oldVersion < 14) {
			RangeTypeSeeder.createRangeTable(db);
		}else if(oldVersion < 17) {
			RangeTypeSeeder.insertPremiumRanges(db);
		}
		if (oldVersion < 15) {
			SpamDao spamTable = SpamDao.getInstance();
			String alterCmd = "ALTER TABLE " + spamTable.getTableName() + " ADD COLUMN range_type INTEGER DEFAULT 0";
			db.execSQL(alterCmd);
		}
		if (oldVersion < 16) {
			db.execSQL(SPAMMER_TABLE_CREATE);
		}
		// Newest step; a version 17 database runs only this block.
		if (oldVersion < 18) {
			SpamDao spamTable = SpamDao.getInstance();
			String alterCmd = "ALTER TABLE " + spamTable.getTableName() + " ADD COLUMN summary TEXT DEFAULT NULL";
			db.execSQL(alterCmd);
		}
	}
}
