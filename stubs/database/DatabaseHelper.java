// Stand-in for the ORMLite open helper over SQLCipher that the measurement agent ships with (not served):
// ORMLite's DAOs and TableUtils on a SQLCipher database. Like ORMLite's own Android helper it loads the
// table configs of a raw config file into DaoManager; rows are read through ORMLite's AndroidDatabaseResults
// (SQLCipher cursors are Android cursors).
package database;

import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.db.SqliteAndroidDatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.logger.LoggerFactory;
import com.j256.ormlite.stmt.GenericRowMapper;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.support.BaseConnectionSource;
import com.j256.ormlite.support.CompiledStatement;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.support.DatabaseResults;
import com.j256.ormlite.support.GeneratedKeyHolder;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.j256.ormlite.table.TableUtils;

import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;
import net.zetetic.database.sqlcipher.SQLiteStatement;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public final CipherConnectionSource connectionSource = new CipherConnectionSource(this);
    /** The table configs of the raw config file, in file order. */
    public final List<DatabaseTableConfig<?>> configs;

    /**
     * cipherCompatibility is the SQLCipher major version whose file format the database keeps (the
     * agent config's cipherCompatibilityVersion); it is set on every connection once keyed.
     */
    public DatabaseHelper(Context context, String databaseName, int databaseVersion, int configFileId,
                          String password, final Integer cipherCompatibility) {
        super(context, databaseName, password, null, databaseVersion, 0, null, new SQLiteDatabaseHook() {
            @Override
            public void preKey(SQLiteConnection connection) {
            }

            // PRAGMA values cannot be bound as parameters; this one is an int.
            @Override
            public void postKey(SQLiteConnection connection) {
                connection.execute("PRAGMA cipher_compatibility = " + cipherCompatibility.intValue(), null, null);
            }
        }, false);
        InputStream stream = context.getResources().openRawResource(configFileId);
        try {
            configs = DatabaseTableConfigLoader.loadDatabaseConfigFromReader(
                    new BufferedReader(new InputStreamReader(stream), 4096));
            stream.close();
        } catch (Exception e) {
            throw new IllegalStateException("Could not load object config file " + configFileId, e);
        }
        DaoManager.addCachedDatabaseConfigs(configs);
    }

    public ConnectionSource getConnectionSource() {
        return connectionSource;
    }

    /** Creates a table for each configured class. */
    public void onCreate(ConnectionSource connectionSource) {
        createConfiguredTables(connectionSource);
    }

    /** Creates the configured tables that are not there yet. */
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        createConfiguredTables(connectionSource);
    }

    private void createConfiguredTables(ConnectionSource connectionSource) {
        for (DatabaseTableConfig<?> config : configs) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, config);
            } catch (SQLException e) {
                throw new IllegalStateException("Failed to create table " + config.getTableName(), e);
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        DatabaseConnection connection = connectionSource.useDuringOpen(database);
        try {
            onCreate(connectionSource);
        } finally {
            connectionSource.clearSpecialConnection(connection);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DatabaseConnection connection = connectionSource.useDuringOpen(database);
        try {
            onUpgrade(database, connectionSource, oldVersion, newVersion);
        } finally {
            connectionSource.clearSpecialConnection(connection);
        }
    }

    public Dao getDao(Class cls) throws SQLException {
        return createDao(cls);
    }

    public Dao createDao(Class cls) throws SQLException {
        return DaoManager.createDao(connectionSource, cls);
    }

    /** One connection on the helper's database; while the database opens, on the database being opened. */
    public static final class CipherConnectionSource extends BaseConnectionSource {
        public final SQLiteOpenHelper helper;
        public final DatabaseType databaseType = new SqliteAndroidDatabaseType();
        public CipherConnection connection;
        public volatile boolean open = true;

        public CipherConnectionSource(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        /** getWritableDatabase cannot be called again while onCreate/onUpgrade run. */
        public DatabaseConnection useDuringOpen(SQLiteDatabase database) {
            CipherConnection special = new CipherConnection(database);
            try {
                saveSpecial(special);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
            return special;
        }

        @Override
        public DatabaseConnection getReadOnlyConnection(String tableName) throws SQLException {
            return getReadWriteConnection(tableName);
        }

        @Override
        public synchronized DatabaseConnection getReadWriteConnection(String tableName) throws SQLException {
            DatabaseConnection saved = getSavedConnection();
            if (saved != null) {
                return saved;
            }
            SQLiteDatabase database = helper.getWritableDatabase();
            if (connection == null || connection.db != database) {
                connection = new CipherConnection(database);
            }
            return connection;
        }

        @Override
        public void releaseConnection(DatabaseConnection connection) {
        }

        @Override
        public boolean saveSpecialConnection(DatabaseConnection connection) throws SQLException {
            return saveSpecial(connection);
        }

        @Override
        public void clearSpecialConnection(DatabaseConnection connection) {
            clearSpecial(connection, LoggerFactory.getLogger(CipherConnectionSource.class));
        }

        @Override
        public void close() {
            open = false;
        }

        @Override
        public void closeQuietly() {
            close();
        }

        @Override
        public DatabaseType getDatabaseType() {
            return databaseType;
        }

        @Override
        public boolean isOpen(String tableName) {
            return open;
        }

        @Override
        public boolean isSingleConnection(String tableName) {
            return true;
        }
    }

    /** SQLite has no boolean: ORMLite's boolean arguments are bound as 1 and 0. */
    static Object[] sqlArgs(List<Object> args) {
        Object[] values = args.toArray();
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Boolean) {
                values[i] = ((Boolean) values[i]) ? 1L : 0L;
            } else if (values[i] instanceof Character) {
                values[i] = values[i].toString();
            }
        }
        return values;
    }

    static List<Object> list(Object[] args) {
        List<Object> list = new ArrayList<>();
        if (args != null) {
            for (Object arg : args) {
                list.add(arg);
            }
        }
        return list;
    }

    public static final class CipherConnection implements DatabaseConnection {
        public final SQLiteDatabase db;

        public CipherConnection(SQLiteDatabase db) {
            this.db = db;
        }

        @Override
        public boolean isAutoCommitSupported() {
            return true;
        }

        @Override
        public boolean isAutoCommit() {
            return !db.inTransaction();
        }

        @Override
        public void setAutoCommit(boolean autoCommit) {
            if (autoCommit && db.inTransaction()) {
                db.setTransactionSuccessful();
                db.endTransaction();
            } else if (!autoCommit && !db.inTransaction()) {
                db.beginTransaction();
            }
        }

        @Override
        public Savepoint setSavePoint(final String name) {
            db.beginTransaction();
            return new Savepoint() {
                @Override
                public int getSavepointId() {
                    return 0;
                }

                @Override
                public String getSavepointName() {
                    return name;
                }
            };
        }

        @Override
        public void commit(Savepoint savepoint) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        @Override
        public void rollback(Savepoint savepoint) {
            db.endTransaction();
        }

        @Override
        public void releaseSavePoint(Savepoint savepoint) {
        }

        @Override
        public int executeStatement(String statement, int resultFlags) {
            db.execSQL(statement);
            return 0;
        }

        @Override
        public CompiledStatement compileStatement(String statement, StatementBuilder.StatementType type,
                                                  FieldType[] argFieldTypes, int resultFlags, boolean cacheStore) {
            return new CipherStatement(statement, db, type, cacheStore);
        }

        private int run(String statement, Object[] args, boolean insert, GeneratedKeyHolder keyHolder) throws SQLException {
            SQLiteStatement compiled = db.compileStatement(statement);
            try {
                compiled.bindAllArgs(sqlArgs(list(args)));
                if (!insert) {
                    return compiled.executeUpdateDelete();
                }
                long rowId = compiled.executeInsert();
                if (keyHolder != null) {
                    keyHolder.addKey(rowId);
                }
                return rowId == -1 ? 0 : 1;
            } catch (android.database.SQLException e) {
                throw new SQLException("Failed to run " + statement, e);
            } finally {
                compiled.close();
            }
        }

        @Override
        public int insert(String statement, Object[] args, FieldType[] argFieldTypes, GeneratedKeyHolder keyHolder) throws SQLException {
            return run(statement, args, true, keyHolder);
        }

        @Override
        public int update(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
            return run(statement, args, false, null);
        }

        @Override
        public int delete(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
            return run(statement, args, false, null);
        }

        @Override
        public <T> Object queryForOne(String statement, Object[] args, FieldType[] argFieldTypes,
                                      GenericRowMapper<T> rowMapper, ObjectCache objectCache) throws SQLException {
            Cursor cursor = db.rawQuery(statement, sqlArgs(list(args)));
            try {
                DatabaseResults results = new AndroidDatabaseResults(cursor, objectCache, true);
                if (!results.first()) {
                    return null;
                }
                T first = rowMapper.mapRow(results);
                return results.next() ? MORE_THAN_ONE : first;
            } finally {
                cursor.close();
            }
        }

        @Override
        public long queryForLong(String statement) throws SQLException {
            return queryForLong(statement, null, null);
        }

        @Override
        public long queryForLong(String statement, Object[] args, FieldType[] argFieldTypes) {
            Cursor cursor = db.rawQuery(statement, sqlArgs(list(args)));
            try {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            } finally {
                cursor.close();
            }
        }

        @Override
        public void close() {
            db.close();
        }

        @Override
        public void closeQuietly() {
            close();
        }

        @Override
        public boolean isClosed() {
            return !db.isOpen();
        }

        @Override
        public boolean isTableExists(String tableName) {
            Cursor cursor = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?", tableName);
            try {
                return cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
        }

        @Override
        public java.sql.Connection getUnderlyingConnection() {
            return null;
        }
    }

    public static final class CipherStatement implements CompiledStatement {
        public final String sql;
        public final SQLiteDatabase db;
        public final StatementBuilder.StatementType type;
        public final boolean cacheStore;
        public final List<Object> args = new ArrayList<>();
        public Integer maxRows;
        public Cursor cursor;

        public CipherStatement(String sql, SQLiteDatabase db, StatementBuilder.StatementType type, boolean cacheStore) {
            this.sql = sql;
            this.db = db;
            this.type = type;
            this.cacheStore = cacheStore;
        }

        private Cursor getCursor() {
            if (cursor == null) {
                String query = maxRows == null ? sql : sql + " LIMIT " + maxRows;
                cursor = db.rawQuery(query, sqlArgs(args));
            }
            return cursor;
        }

        @Override
        public int getColumnCount() {
            return getCursor().getColumnCount();
        }

        @Override
        public String getColumnName(int column) {
            return getCursor().getColumnName(column);
        }

        @Override
        public int runUpdate() throws SQLException {
            if (!type.isOkForUpdate()) {
                throw new IllegalArgumentException("Cannot call update on a " + type + " statement");
            }
            return new CipherConnection(db).update(sql, args.toArray(), null);
        }

        @Override
        public DatabaseResults runQuery(ObjectCache objectCache) {
            if (!type.isOkForQuery()) {
                throw new IllegalArgumentException("Cannot call query on a " + type + " statement");
            }
            return new AndroidDatabaseResults(getCursor(), objectCache, cacheStore);
        }

        @Override
        public int runExecute() {
            if (!type.isOkForExecute()) {
                throw new IllegalArgumentException("Cannot call execute on a " + type + " statement");
            }
            db.execSQL(sql, sqlArgs(args));
            return 0;
        }

        @Override
        public void close() {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        @Override
        public void closeQuietly() {
            close();
        }

        /** SQLCipher queries run to completion here. */
        @Override
        public void cancel() {
        }

        @Override
        public void setObject(int parameterIndex, Object obj, SqlType sqlType) {
            while (args.size() <= parameterIndex) {
                args.add(null);
            }
            args.set(parameterIndex, obj);
        }

        @Override
        public void setMaxRows(int max) {
            maxRows = max;
        }

        /** SQLite has no query timeout. */
        @Override
        public void setQueryTimeout(long millis) {
        }

        @Override
        public String getStatement() {
            return sql;
        }
    }
}
