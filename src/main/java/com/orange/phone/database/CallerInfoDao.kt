/*
 * Reads and writes the call log and the per-number lookup tables behind PremiumNumberRoomDao on a
 * Room database. The insert and update methods hand their work to performBlocking as a write in a
 * transaction. The nested adapters turn a CallLogEntity into the bound values of an INSERT or
 * UPDATE on call_log_table. Reads come back as LookupResult objects built by the invalidation
 * tracker over the spam, premium, directory, external profile and call log tables, so a change to
 * any of them makes the query run again. The four fill methods load related rows by id into a
 * caller-supplied map of lists on an already open connection.
 */
package com.orange.phone.database

import android.net.Uri
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData as LookupResult
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performBlocking
import androidx.room.util.recursiveFetchArrayMap
import app.documents.ui.NavOrDaoLambda
import androidx.room.RoomDatabase as RoomConfiguration
import app.text.edit.NumberLookup
import directory.CallInfoState
import directory.CallLogEntityUpdater
import directory.CallLogEntryWriter
import directory.CallLogMapLoaderA
import directory.CallLogMapLoaderB
import directory.CallLogMapLoaderC
import directory.CallLogSummary
import directory.CallLogWithNumbersQuery
import directory.DirectoryStatusEntity
import directory.PremiumNumberRoomDao
import directory.PremiumNumberStore
import directory.PremiumStatusEntity
import directory.SpamStatusEntity
import spam.SpamStatus
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.SQLiteStatement as DatabaseStatement
import collection.StringBuilderFactory

/**
 * The database passed in is the only shared state: every write, every tracked query and every fill
 * method works through it or through a connection taken from it.
 */
class CallerInfoDao(
    val database: RoomConfiguration
) : PremiumNumberRoomDao {

    class EmptyEntityAdapter

    /**
     * Holds the INSERT statement text and the binding of a CallLogEntity to its ten placeholders;
     * the update adapter below must keep the same field-to-index order.
     */
    val insertAdapter = CallLogInsertAdapter()

    init {
        EmptyEntityAdapter()
    }

    /**
     * Holds the UPDATE statement text and its binding, which uses eleven placeholders: the ten
     * column values plus the id again for the WHERE clause.
     */
    val updateAdapter = CallLogUpdateAdapter()

    override fun insert(callLogEntity: CallLogEntity) {
        // The insert runs as one transaction through performBlocking, with the entity carried
        // by the object built here.
        performBlocking(
            this.database, false, true,
            CallLogEntryWriter(
                this, callLogEntity
            )
        )
    }

    /**
     * The first three arguments match insert: not read-only and in a transaction. The row to
     * change is chosen by the entity's id, as the update adapter's WHERE clause shows.
     */
    override fun update(call: CallLogEntity) {
        performBlocking(
            this.database, false, true,
            CallLogEntityUpdater(
                this,
                call
            )
        )
    }

    /**
     * Maps each CallLogEntity field to a 1-based placeholder in the order of the column list in
     * createQuery. Adding a column means changing both the column list and these indices together.
     */
    class CallLogInsertAdapter : EntityInsertAdapter<CallLogEntity>() {
        override fun bind(
            statement: DatabaseStatement,
            callLogEntity: CallLogEntity
        ) {
            // A zero id is bound like any other value. The nullif in the query then turns it into
            // NULL before it reaches the id column.
            statement.bindLong(1, callLogEntity.id.toLong())
            // tel and location are the only nullable columns bound here, so they get an explicit
            // bindNull; the other text fields are bound directly as non-null text.
            if (callLogEntity.tel == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, callLogEntity.tel)
            }
            statement.bindText(3, callLogEntity.numberId)
            statement.bindLong(4, callLogEntity.date)
            // The call type is stored as its integer code, not its name, so renaming enum
            // constants leaves stored rows readable.
            statement.bindLong(5, callLogEntity.type.code.toLong())
            if (callLogEntity.location == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, callLogEntity.location)
            }
            statement.bindText(7, callLogEntity.networkMcc)
            // Booleans are stored as 1 or 0. For example, a voicemail that is private and not
            // deleted binds 1, 1 and 0 to placeholders 8, 9 and 10.
            statement.bindLong(8, if (callLogEntity.isVoicemail) 1 else 0.toLong())
            statement.bindLong(9, if (callLogEntity.isPrivate) 1 else 0.toLong())
            statement.bindLong(10, if (callLogEntity.isDeleted) 1 else 0.toLong())
        }

        override fun createQuery(): String {
            // INSERT OR IGNORE makes a row that breaks a uniqueness or other constraint be skipped
            // without an error, so inserting an entity whose id already exists leaves the stored
            // row unchanged. nullif(?, 0) sends an id of 0 as NULL.
            return "INSERT OR IGNORE INTO `call_log_table` (`id`,`tel`,`number_id`,`date`,`type`,`loc`,`net_mcc`,`voicemail`,`anonymous`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * Binds the same ten values as the insert adapter, at the same indices, and adds the id once
     * more at index 11 for the WHERE clause.
     */
    class CallLogUpdateAdapter : EntityDeleteOrUpdateAdapter<CallLogEntity>() {
        public override fun bind(
            statement: DatabaseStatement,
            callLogEntity: CallLogEntity
        ) {
            // Index 1 sets the id column, and index 122 binds the same id for the match. The row
            // keeps its id because both come from the same field.
            statement.bindLong(1, callLogEntity.id.toLong())
            if (callLogEntity.tel == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, callLogEntity.tel)
            }
            statement.bindText(3, callLogEntity.numberId)
            statement.bindLong(4, callLogEntity.date)
            statement.bindLong(5, callLogEntity.type.code.toLong())
            if (callLogEntity.location == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, callLogEntity.location)
            }
            statement.bindText(7, callLogEntity.networkMcc)
            statement.bindLong(8, if (callLogEntity.isVoicemail) 1 else 0.toLong())
            statement.bindLong(9, if (callLogEntity.isPrivate) 1 else 0.toLong())
            statement.bindLong(10, if (callLogEntity.isDeleted) 1 else 0.toLong())
            // The eleventh placeholder is the WHERE `id` = ?. It selects the row to change, so an
            // entity whose id matches no row updates nothing.
            statement.bindLong(11, callLogEntity.id.toLong())
        }

        override fun createQuery(): String {
            // UPDATE OR REPLACE resolves a constraint conflict by deleting the other conflicting
            // row instead of failing, so an update can remove a different row that clashes on a
            // unique column.
            return "UPDATE OR REPLACE `call_log_table` SET `id` = ?,`tel` = ?,`number_id` = ?,`date` = ?,`type` = ?,`loc` = ?,`net_mcc` = ?,`voicemail` = ?,`anonymous` = ?,`deleted` = ? WHERE `id` = ?"
        }
    }

    /**
     * The number is passed as given, including null, to the NumberLookup that runs the query. No
     * lookup happens until the returned LookupResult is observed.
     */
    override operator fun get(number: String?): LookupResult<CallLogSummary?>? {
        // Passing true runs each query in a transaction, so the rows it reads from several tables
        // come from one consistent state. Any write to one of the five listed tables makes the
        // tracker run the query again and publish a new value.
        return this.database.invalidationTracker.createLiveData(
            arrayOf<String>(
                "spam_table",
                "premium_table",
                "dir_table",
                "external_profile_table",
                "call_log_table"
            ), true, NumberLookup(number, this))
    }

    /**
     * Watches the same five tables as get, so a change to spam, premium, directory or profile data
     * refreshes the whole list, not only a change to call_log_table.
     */
    override fun getAll(): LookupResult<List<CallLogSummary>> {
        return this.database.invalidationTracker.createLiveData(
            arrayOf<String>(
                "spam_table",
                "premium_table",
                "dir_table",
                "external_profile_table",
                "call_log_table"
            ), true,
            CallLogWithNumbersQuery(this))
    }

    /**
     * Fills the lists in map with spam_table rows whose id is one of its keys. The caller creates
     * an empty list for each id it wants, and this method appends to those lists in place; it
     * returns nothing. Keys with no matching row keep their list unchanged.
     */
    fun fillSpamInfo(
        connection: DatabaseConnection,
        map: ArrayMap<String, MutableList<SpamStatusEntity>>
    ) {
        var _item: MutableList<SpamStatusEntity>?
        val keySet: MutableSet<String> = map.keys
        // An empty map would build "IN ()", so the method returns before any SQL is prepared.
        if (keySet.isEmpty()) {
            return
        }
        // Too many keys for one query: load them in chunks
        if (map.size > 999) {
            // recursiveFetchArrayMap splits the map into smaller maps of at most 999 keys and
            // passes each one to the given loader on the same connection. For 2500 keys that means
            // batches of 999, 999 and 502.
            recursiveFetchArrayMap(map, true,
                NavOrDaoLambda(1, this, connection)
            )
            return
        }
        // The text ends with an open parenthesis. The placeholders and the closing parenthesis
        // appended next complete the IN list.
        val temp = StringBuilderFactory.create("SELECT `id`,`type`,`mIsSpam`,`mPositiveVotes`,`mNegativeVotes`,`mPositive33700Votes`,`mPositiveTopAppelant`,`mPositiveStopSecret`,`user_choice`,`mCategoryTelemarketing`,`mCategoryScam`,`mCategoryAcceptable`,`last_upd` FROM `spam_table` WHERE `id` IN (")
        val _inputSize = keySet.size
        // Appends one "?" per key, separated by commas. For three keys the query ends with IN
        // (?,?,?).
        appendPlaceholders(temp, _inputSize)
        temp.append(")")
        val _sql: String = temp.toString()
        val _stmt: DatabaseStatement = connection.prepare(_sql)
        var _argIndex = 1
        // Keys are bound in keySet iteration order starting at index 1, which matches the
        // placeholder count because both come from the same keySet.size.
        for (_item2 in keySet) {
            _stmt.bindText(_argIndex, _item2)
            _argIndex++
        }
        // Everything after prepare sits inside try, so the statement is closed in finally on a
        // normal end, on the early return below, and on an exception.
        try {
            // getColumnIndex returns -1 when the result has no id column. The method then returns
            // with nothing added, and the statement is still closed by finally.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                // The key is read from the id column and used to find the list to fill. A row
                // whose id is not a key in map is skipped.
                val tmpKey: String = _stmt.getText(_itemKeyIndex)
                _item = map.get(tmpKey)
                if (_item != null) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(0)
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(1).toInt()
                    // The stored integer is turned back into a SpamStatus through fromCode, so the
                    // table holds the code and not the enum name.
                    val _tmpStatus: SpamStatus = SpamStatus.fromCode(_tmpType)
                    val _tmpMIsSpam: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(2).toInt()
                    // Integer columns that hold flags are read as numbers and treated as true for
                    // any non-zero value, so 1 and 2 both read as true and only 0 reads as false.
                    _tmpMIsSpam = _tmp != 0
                    val _tmpMPositiveVotes: Int
                    _tmpMPositiveVotes = _stmt.getLong(3).toInt()
                    val _tmpMNegativeVotes: Int
                    _tmpMNegativeVotes = _stmt.getLong(4).toInt()
                    val _tmpMPositive33700Votes: Int
                    _tmpMPositive33700Votes = _stmt.getLong(5).toInt()
                    val _tmpMPositiveTopAppelant: Int
                    _tmpMPositiveTopAppelant = _stmt.getLong(6).toInt()
                    val _tmpMPositiveStopSecret: Int
                    _tmpMPositiveStopSecret = _stmt.getLong(7).toInt()
                    val _tmpUserChoice: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(8).toInt()
                    _tmpUserChoice = _tmp_1 != 0
                    val _tmpCategoryTelemarketing: Double
                    _tmpCategoryTelemarketing = _stmt.getDouble(9)
                    val _tmpCategoryScam: Double
                    _tmpCategoryScam = _stmt.getDouble(10)
                    val _tmpCategoryAcceptable: Double
                    _tmpCategoryAcceptable = _stmt.getDouble(11)
                    val _tmpLastUpdateTime: Long
                    _tmpLastUpdateTime = _stmt.getLong(12)
                    // The values are not passed in column order: the negative votes come after the
                    // three other positive counts, and the scam score comes before telemarketing.
                    // Any change to the column list or to the constructor has to keep this mapping
                    // in step.
                    _item?.add(
                        SpamStatusEntity(
                            _tmpId,
                            _tmpStatus,
                            _tmpMIsSpam,
                            _tmpMPositiveVotes,
                            _tmpMPositive33700Votes,
                            _tmpMPositiveTopAppelant,
                            _tmpMPositiveStopSecret,
                            _tmpMNegativeVotes,
                            _tmpUserChoice,
                            _tmpCategoryScam,
                            _tmpCategoryTelemarketing,
                            _tmpCategoryAcceptable,
                            _tmpLastUpdateTime))
                }
            }
        } finally {
            // Closing here releases the prepared statement whatever path left the try block.
            _stmt.close()
        }
    }

    /**
     * Works like fillSpamInfo against dir_table: it prepares one IN query for at most 999 ids, or
     * delegates larger maps to recursiveFetchArrayMap, and appends one DirectoryStatusEntity per
     * matching row to the list for that id.
     */
    fun fillDirectoryEntries(
        connection: DatabaseConnection,
        map: ArrayMap<String, MutableList<DirectoryStatusEntity>?>
    ) {
        var _item: MutableList<DirectoryStatusEntity>?
        val keySet: MutableSet<String> = map.keys
        if (keySet.isEmpty()) {
            return
        }
        // Too many keys for one query: load them in chunks
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true,
                CallLogMapLoaderA(this, connection)
            )
            return
        }
        // The column order in this text fixes the numeric indices 0 to 18 read below. Inserting a
        // column here shifts every later getText and getLong index.
        val temp = StringBuilderFactory.create("SELECT `id`,`mName`,`mCategory`,`mSmallProfileImageUrl`,`mMediumProfileImageUrl`,`mReasonForCall`,`mSquareLogoUrl`,`mAvatarLogoUrl`,`mNormCategory`,`mStreet`,`mCity`,`mZipCode`,`mIsBusiness`,`mIsPerson`,`mIsCallerPresentation`,`mProviderIconUrl`,`mProvider`,`mLastUpdateTime`,`mHasBeenModifiedByUser` FROM `dir_table` WHERE `id` IN (")
        val _inputSize = keySet.size
        appendPlaceholders(temp, _inputSize)
        temp.append(")")
        val _sql: String = temp.toString()
        val _stmt: DatabaseStatement = connection.prepare(_sql)
        var _argIndex = 1
        for (_item2 in keySet) {
            _stmt.bindText(_argIndex, _item2)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val tmpKey: String = _stmt.getText(_itemKeyIndex)
                _item = map.get(tmpKey)
                if (_item != null) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(0)
                    // Each nullable text column is checked with isNull before getText, so a
                    // missing value becomes Kotlin null instead of being read as text.
                    val _tmpMName: String?
                    if (_stmt.isNull(1)) {
                        _tmpMName = null
                    } else {
                        _tmpMName = _stmt.getText(1)
                    }
                    val _tmpMCategory: String?
                    if (_stmt.isNull(2)) {
                        _tmpMCategory = null
                    } else {
                        _tmpMCategory = _stmt.getText(2)
                    }
                    val _tmpMSmallProfileImageUrl: String?
                    if (_stmt.isNull(3)) {
                        _tmpMSmallProfileImageUrl = null
                    } else {
                        _tmpMSmallProfileImageUrl = _stmt.getText(3)
                    }
                    val _tmpMMediumProfileImageUrl: String?
                    if (_stmt.isNull(4)) {
                        _tmpMMediumProfileImageUrl = null
                    } else {
                        _tmpMMediumProfileImageUrl = _stmt.getText(4)
                    }
                    val _tmpMReasonForCall: String?
                    if (_stmt.isNull(5)) {
                        _tmpMReasonForCall = null
                    } else {
                        _tmpMReasonForCall = _stmt.getText(5)
                    }
                    val _tmpMSquareLogoUrl: String?
                    if (_stmt.isNull(6)) {
                        _tmpMSquareLogoUrl = null
                    } else {
                        _tmpMSquareLogoUrl = _stmt.getText(6)
                    }
                    val _tmpMAvatarLogoUrl: String?
                    if (_stmt.isNull(7)) {
                        _tmpMAvatarLogoUrl = null
                    } else {
                        _tmpMAvatarLogoUrl = _stmt.getText(7)
                    }
                    val _tmpMNormCategory: String?
                    if (_stmt.isNull(8)) {
                        _tmpMNormCategory = null
                    } else {
                        _tmpMNormCategory = _stmt.getText(8)
                    }
                    val _tmpMStreet: String?
                    if (_stmt.isNull(9)) {
                        _tmpMStreet = null
                    } else {
                        _tmpMStreet = _stmt.getText(9)
                    }
                    val _tmpMCity: String?
                    if (_stmt.isNull(10)) {
                        _tmpMCity = null
                    } else {
                        _tmpMCity = _stmt.getText(10)
                    }
                    val _tmpMZipCode: String?
                    if (_stmt.isNull(11)) {
                        _tmpMZipCode = null
                    } else {
                        _tmpMZipCode = _stmt.getText(11)
                    }
                    // The three flags at indices 12 to 14 and the user-modified flag at 18 follow
                    // the same rule: any non-zero value is true.
                    val _tmpMIsBusiness: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(12).toInt()
                    _tmpMIsBusiness = _tmp != 0
                    val _tmpMIsPerson: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(13).toInt()
                    _tmpMIsPerson = _tmp_1 != 0
                    val _tmpMIsCallerPresentation: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(14).toInt()
                    _tmpMIsCallerPresentation = _tmp_2 != 0
                    val _tmpMProviderIconUrl: String?
                    if (_stmt.isNull(15)) {
                        _tmpMProviderIconUrl = null
                    } else {
                        _tmpMProviderIconUrl = _stmt.getText(15)
                    }
                    val _tmpMProvider: String?
                    if (_stmt.isNull(16)) {
                        _tmpMProvider = null
                    } else {
                        _tmpMProvider = _stmt.getText(16)
                    }
                    // The last update time is read straight as a long with no null check, unlike
                    // the text columns around it.
                    val _tmpMLastUpdateTime: Long
                    _tmpMLastUpdateTime = _stmt.getLong(17)
                    val _tmpMHasBeenModifiedByUser: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(18).toInt()
                    _tmpMHasBeenModifiedByUser = _tmp_3 != 0
                    // Here the arguments follow the SELECT column order one for one, from id
                    // through the user-modified flag.
                    _item?.add(
                        DirectoryStatusEntity(
                            _tmpId,
                            _tmpMName,
                            _tmpMCategory,
                            _tmpMSmallProfileImageUrl,
                            _tmpMMediumProfileImageUrl,
                            _tmpMReasonForCall,
                            _tmpMSquareLogoUrl,
                            _tmpMAvatarLogoUrl,
                            _tmpMNormCategory,
                            _tmpMStreet,
                            _tmpMCity,
                            _tmpMZipCode,
                            _tmpMIsBusiness,
                            _tmpMIsPerson,
                            _tmpMIsCallerPresentation,
                            _tmpMProviderIconUrl,
                            _tmpMProvider,
                            _tmpMLastUpdateTime,
                            _tmpMHasBeenModifiedByUser))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Works like fillSpamInfo against premium_table and appends one PremiumStatusEntity per
     * matching row. Price data stored as text is parsed into arrays before the entity is built.
     */
    fun fillPremiumInfo(
        connection: DatabaseConnection,
        map: ArrayMap<String, MutableList<PremiumStatusEntity>>
    ) {
        var _item: MutableList<PremiumStatusEntity>?
        val keySet: MutableSet<String> = map.keys
        if (keySet.isEmpty()) {
            return
        }
        // Too many keys for one query: load them in chunks
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true,
                CallLogMapLoaderB(this, connection)
            )
            return
        }
        // Indices 0 to 15 below follow this column list. The four slice columns at the end hold
        // text that is parsed by PremiumNumberStore.
        val temp = StringBuilderFactory.create("SELECT `id`,`mPremium`,`mForFrance`,`mType`,`mLastUpdate`,`mTariff`,`mEditor`,`mCategory`,`mColor`,`mOpCallCharged`,`mIncrementCost`,`mCurrency`,`mPriceSlices`,`mPricesPerSlice`,`mFixedFeeSlices`,`mFixedFeesPerSlice` FROM `premium_table` WHERE `id` IN (")
        val _inputSize = keySet.size
        appendPlaceholders(temp, _inputSize)
        temp.append(")")
        val _sql: String = temp.toString()
        val _stmt: DatabaseStatement = connection.prepare(_sql)
        var _argIndex = 1
        for (_item2 in keySet) {
            _stmt.bindText(_argIndex, _item2)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val tmpKey: String = _stmt.getText(_itemKeyIndex)
                _item = map.get(tmpKey)
                if (_item != null) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(0)
                    val _tmpMPremium: Boolean
                    val _tmp: Int
                    // The premium and mForFrance columns are flags, so any non-zero stored value
                    // reads as true.
                    _tmp = _stmt.getLong(1).toInt()
                    _tmpMPremium = _tmp != 0
                    val _tmpMForFrance: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(2).toInt()
                    _tmpMForFrance = _tmp_1 != 0
                    val _tmpMType: String?
                    if (_stmt.isNull(3)) {
                        _tmpMType = null
                    } else {
                        _tmpMType = _stmt.getText(3)
                    }
                    val _tmpMLastUpdate: Long
                    _tmpMLastUpdate = _stmt.getLong(4)
                    val _tmpMTariff: String?
                    if (_stmt.isNull(5)) {
                        _tmpMTariff = null
                    } else {
                        _tmpMTariff = _stmt.getText(5)
                    }
                    val _tmpMEditor: String?
                    if (_stmt.isNull(6)) {
                        _tmpMEditor = null
                    } else {
                        _tmpMEditor = _stmt.getText(6)
                    }
                    val _tmpMCategory: String?
                    if (_stmt.isNull(7)) {
                        _tmpMCategory = null
                    } else {
                        _tmpMCategory = _stmt.getText(7)
                    }
                    val _tmpMColor: String?
                    if (_stmt.isNull(8)) {
                        _tmpMColor = null
                    } else {
                        _tmpMColor = _stmt.getText(8)
                    }
                    val _tmpMOpCallCharged: Double
                    _tmpMOpCallCharged = _stmt.getDouble(9)
                    val _tmpMIncrementCost: Int
                    // The increment cost is stored as a whole number and narrowed from Long to
                    // Int.
                    _tmpMIncrementCost = _stmt.getLong(10).toInt()
                    val _tmpMCurrency: String?
                    if (_stmt.isNull(11)) {
                        _tmpMCurrency = null
                    } else {
                        _tmpMCurrency = _stmt.getText(11)
                    }
                    val _tmp_2: String?
                    if (_stmt.isNull(12)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(12)
                    }
                    // The text of the price slice column, or null when the column is NULL, goes to
                    // PremiumNumberStore.parseInts. Whatever that parser returns, possibly null,
                    // is stored as the array.
                    val _tmpMPriceSlices: IntArray? = PremiumNumberStore.parseInts(_tmp_2)
                    val _tmp_3: String?
                    if (_stmt.isNull(13)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(13)
                    }
                    // The per-slice prices are parsed with parseDoubles, while the slice bounds
                    // above use parseInts. Columns 12 and 14 hold integers and columns 13 and 15
                    // hold doubles.
                    val _tmpMPricesPerSlice: DoubleArray? = PremiumNumberStore.parseDoubles(_tmp_3)
                    val _tmp_4: String?
                    if (_stmt.isNull(14)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getText(14)
                    }
                    val _tmpMFixedFeeSlices: IntArray? = PremiumNumberStore.parseInts(_tmp_4
                    )
                    val _tmp_5: String?
                    if (_stmt.isNull(15)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getText(15)
                    }
                    val _tmpMFixedFeesPerSlice: DoubleArray? = PremiumNumberStore.parseDoubles(_tmp_5)
                    // Arguments follow the SELECT order, so the sixteen values map position by
                    // position to the sixteen columns.
                    _item?.add(
                        PremiumStatusEntity(
                            _tmpId,
                            _tmpMPremium,
                            _tmpMForFrance,
                            _tmpMType,
                            _tmpMLastUpdate,
                            _tmpMTariff,
                            _tmpMEditor,
                            _tmpMCategory,
                            _tmpMColor,
                            _tmpMOpCallCharged,
                            _tmpMIncrementCost,
                            _tmpMCurrency,
                            _tmpMPriceSlices,
                            _tmpMPricesPerSlice,
                            _tmpMFixedFeeSlices,
                            _tmpMFixedFeesPerSlice))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Works like fillSpamInfo against external_profile_table and appends one CallInfoState per
     * matching row. Two text columns are turned into Uri values while reading.
     */
    fun fillExternalProfiles(
        connection: DatabaseConnection,
        map: ArrayMap<String, MutableList<CallInfoState>>
    ) {
        var _item: MutableList<CallInfoState>?
        val keySet: MutableSet<String> = map.keys
        if (keySet.isEmpty()) {
            return
        }
        // Too many keys for one query: load them in chunks
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true,
                CallLogMapLoaderC(this, connection)
            )
            return
        }
        // Indices 0 to 13 below follow this column list. The contact and photo columns at 2 and 5
        // hold URI text.
        val temp = StringBuilderFactory.create("SELECT `id`,`mName`,`mContactUri`,`mDirectoryType`,`mDirectoryName`,`photo_uri`,`phones`,`emails`,`locations`,`title`,`company`,`upd_time`,`first_name`,`last_name` FROM `external_profile_table` WHERE `id` IN (")
        val _inputSize = keySet.size
        appendPlaceholders(temp, _inputSize)
        temp.append(")")
        val _sql: String = temp.toString()
        val _stmt: DatabaseStatement = connection.prepare(_sql)
        var _argIndex = 1
        for (_item2 in keySet) {
            _stmt.bindText(_argIndex, _item2)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val tmpKey: String = _stmt.getText(_itemKeyIndex)
                _item = map.get(tmpKey)
                if (_item != null) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(0)
                    val _tmpMName: String?
                    if (_stmt.isNull(1)) {
                        _tmpMName = null
                    } else {
                        _tmpMName = _stmt.getText(1)
                    }
                    val _tmpMContactUri: Uri?
                    val _tmp: String?
                    if (_stmt.isNull(2)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(2)
                    }
                    // Uri.parse is called only when the column holds text, so a NULL contact URI
                    // stays null instead of being parsed.
                    _tmpMContactUri = if ((_tmp == null)) null else Uri.parse(_tmp)
                    val _tmpMDirectoryType: String?
                    if (_stmt.isNull(3)) {
                        _tmpMDirectoryType = null
                    } else {
                        _tmpMDirectoryType = _stmt.getText(3)
                    }
                    val _tmpMDirectoryName: String?
                    if (_stmt.isNull(4)) {
                        _tmpMDirectoryName = null
                    } else {
                        _tmpMDirectoryName = _stmt.getText(4)
                    }
                    val _tmpPhotoUri: Uri?
                    val _tmp_1: String?
                    if (_stmt.isNull(5)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(5)
                    }
                    // The photo URI follows the same rule as the contact URI: NULL gives null, and
                    // any stored text is parsed.
                    _tmpPhotoUri = if ((_tmp_1 == null)) null else Uri.parse(_tmp_1)
                    val _tmpMPhones: String?
                    if (_stmt.isNull(6)) {
                        _tmpMPhones = null
                    } else {
                        _tmpMPhones = _stmt.getText(6)
                    }
                    val _tmpMEmails: String?
                    if (_stmt.isNull(7)) {
                        _tmpMEmails = null
                    } else {
                        _tmpMEmails = _stmt.getText(7)
                    }
                    val _tmpMLocations: String?
                    if (_stmt.isNull(8)) {
                        _tmpMLocations = null
                    } else {
                        _tmpMLocations = _stmt.getText(8)
                    }
                    val _tmpMTitle: String?
                    if (_stmt.isNull(9)) {
                        _tmpMTitle = null
                    } else {
                        _tmpMTitle = _stmt.getText(9)
                    }
                    val _tmpMCompany: String?
                    if (_stmt.isNull(10)) {
                        _tmpMCompany = null
                    } else {
                        _tmpMCompany = _stmt.getText(10)
                    }
                    val _tmpLastUpdateTime: Long
                    // The update time is read straight as a long with no null check, unlike the
                    // nullable text columns around it.
                    _tmpLastUpdateTime = _stmt.getLong(11)
                    val _tmpMFirstName: String?
                    if (_stmt.isNull(12)) {
                        _tmpMFirstName = null
                    } else {
                        _tmpMFirstName = _stmt.getText(12)
                    }
                    val _tmpMLastName: String?
                    if (_stmt.isNull(13)) {
                        _tmpMLastName = null
                    } else {
                        _tmpMLastName = _stmt.getText(13)
                    }
                    // Arguments follow the SELECT column order, from id through last name.
                    _item?.add(
                        CallInfoState(
                            _tmpId,
                            _tmpMName,
                            _tmpMContactUri,
                            _tmpMDirectoryType,
                            _tmpMDirectoryName,
                            _tmpPhotoUri,
                            _tmpMPhones,
                            _tmpMEmails,
                            _tmpMLocations,
                            _tmpMTitle,
                            _tmpMCompany,
                            _tmpLastUpdateTime,
                            _tmpMFirstName,
                            _tmpMLastName))
                }
            }
        } finally {
            // Closing the statement in finally also covers the early return taken when the id
            // column is missing.
            _stmt.close()
        }
    }
}
