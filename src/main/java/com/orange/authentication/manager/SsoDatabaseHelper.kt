/*
 * Owns the SQLite schema of the SSO database "ssodb" at schema version 32. onCreate builds the
 * Identities, SsoParameters, FingerPrints and Version tables, and Version gets one row with n set
 * to 32. onUpgrade picks a path by old version: below 26 everything is dropped and recreated, and
 * from 26 to 30 missing columns are added in place and the Version row is repaired. Every upgrade
 * then drops Config and sets n to 32 on all Version rows. Table and column names are single
 * letters used directly in SQL strings, so they must stay consistent across all these methods.
 */
package com.orange.authentication.manager

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class SsoDatabaseHelper (context: Context) : SQLiteOpenHelper(context, "ssodb", null, 32){

    // Returns the column names of the table, or null when the table has no columns (does not exist)
    private fun getTableColumns(db: SQLiteDatabase, tableName: String): List<String>? {
        val cursor: Cursor? = db.rawQuery("PRAGMA table_info($tableName)", null)
        cursor?.use {
            if (it.count == 0) {
                return null
            }
            val res = ArrayList<String>()
            while (it.moveToNext()) {
                val index = it.getColumnIndex("name")
                val value = if (it.isNull(index)) null else it.getString(index)
                if (value != null) {
                    res.add(value)
                }
            }
            return res
        }
        return null
    }

    private fun createFingerprintsTable(db:SQLiteDatabase) {
        AuthenticationTracer.traceLog(this,"createFingerprintsTable")
        db.execSQL("CREATE TABLE FingerPrints " +
                "(k INTEGER PRIMARY KEY AUTOINCREMENT," +
                "l TEXT," +
                "m TEXT" +
                ");")
    }

    private fun createIdentitiesTable(db:SQLiteDatabase) {
        AuthenticationTracer.traceLog(this,"createIdentitiesTable")
        db.execSQL("CREATE TABLE Identities " +
                "(a INTEGER PRIMARY KEY AUTOINCREMENT," +
                "g TEXT," +
                "b TEXT," +
                "c TEXT," +
                "d TEXT," +
                "e TEXT," +
                "f TEXT," +
                "h TEXT," +
                "o TEXT," +
                "w TEXT" +
                ");")
    }

    private fun createSsoParametersTable(db:SQLiteDatabase) {
        AuthenticationTracer.traceLog(this,"createSsoParametersTable")
        db.execSQL("CREATE TABLE SsoParameters " +
                "(h INTEGER PRIMARY KEY AUTOINCREMENT," +
                "i TEXT," +
                "j TEXT" +
                ");")
    }

    private fun createVersionTable(db: SQLiteDatabase){
        AuthenticationTracer.traceLog(this,"createVersionTable")
        db.execSQL("CREATE TABLE Version " +
                "(n INTEGER," +
                "o TEXT," +
                "w TEXT);")
        // The table starts with exactly one row, holding the schema number, and its o and w
        // columns are null until written.
        insertVersionEntry(db)
    }

    private fun dropConfigTable(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS Config")
    }

    private fun createConfigTable(db:SQLiteDatabase) {
        AuthenticationTracer.traceLog(this,"createConfigTable")
        db.execSQL("CREATE TABLE Config " +
                "(p INTEGER PRIMARY KEY AUTOINCREMENT," +
                "q TEXT," +
                "s TEXT," +
                "r INTEGER," +
                "t INTEGER," +
                "u TEXT," +
                "v TEXT" +
                ");")
    }

    /**
     * Drops all five tables, including Config, but onCreate recreates only four of them, so Config
     * is absent afterwards.
     */
    private fun destructiveMigration(db:SQLiteDatabase) {
        AuthenticationTracer.traceLog(this,"destructiveMigration")
        db.execSQL("DROP TABLE IF EXISTS Identities")
        db.execSQL("DROP TABLE IF EXISTS SsoParameters")
        db.execSQL("DROP TABLE IF EXISTS " + "FingerPrints")
        db.execSQL("DROP TABLE IF EXISTS Version")
        db.execSQL("DROP TABLE IF EXISTS Config")

        onCreate(db)
    }

    private fun insertVersionEntry(db:SQLiteDatabase) {
        AuthenticationTracer.traceLog(this,"insertVersionEntry")
        // Only n is set, so the device id (o) and w of the new row are null.
        val insertStatement = db.compileStatement("INSERT INTO Version(n) VALUES(?);")
        insertStatement.bindLong(1, 32L)
        insertStatement.executeInsert()
    }

    /**
     * Brings a version 26–30 database up to the current columns without losing rows in Identities
     * or Version. Missing tables are created fresh, and SsoParameters and FingerPrints are left
     * unchanged.
     */
    private fun migrateDatabaseTo31(db: SQLiteDatabase) {
        AuthenticationTracer.traceLog(this,"migrateDatabaseTo31")

        var columns = getTableColumns(db, "Identities")
        AuthenticationTracer.traceLog(this,"table_info(Identities) $columns")
        if (columns == null) {
            createIdentitiesTable(db)
        } else {
            if (!columns.contains("o")) {
                AuthenticationTracer.traceLog(this,"upgrade identitiesTable add colOrigin")
                // ALTER TABLE ADD keeps existing rows and fills the new column with null.
                db.execSQL("ALTER TABLE Identities ADD o TEXT")
            }
            if (!columns.contains("w")) {
                AuthenticationTracer.traceLog(this,"upgrade identitiesTable add colAvatar")
                db.execSQL("ALTER TABLE Identities ADD w TEXT")
            }
        }

        columns = getTableColumns(db, "Config")
        AuthenticationTracer.traceLog(this,"table_info(Config) $columns")
        if (columns == null) {
            createConfigTable(db)
        } else {
            // A Config table lacking u or v is dropped and recreated instead of altered, so its
            // rows are lost. onUpgrade drops Config afterwards in any case.
            if (!columns.contains("u") || !(columns.contains("v"))) {
                AuthenticationTracer.traceLog(this,"upgrade configTable recreate")
                db.execSQL("DROP TABLE IF EXISTS Config")
                db.execSQL("CREATE TABLE Config " +
                        "(p INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "q TEXT," +
                        "s TEXT," +
                        "r INTEGER," +
                        "t INTEGER," +
                        "u TEXT," +
                        "v TEXT" +
                        ");")
            }
        }

        columns = getTableColumns(db, "Version")
        AuthenticationTracer.traceLog(this,"table_info(Version) $columns")
        if (columns == null) {
            createVersionTable(db)
        } else {
            if (!columns.contains("w")) {
                AuthenticationTracer.traceLog(this,"upgrade versionTable add colTrustId")
                db.execSQL("ALTER TABLE Version ADD w TEXT")
            }
            if (!columns.contains("o")) {
                AuthenticationTracer.traceLog(this,"upgrade versionTable add colDeviceId")
                db.execSQL("ALTER TABLE Version ADD o TEXT")
            }
            // Keeps Version at exactly one row: 0 rows gets a fresh row, 2 or more are all deleted
            // and replaced by one, and 1 row is left as is. A replaced row loses its o and w
            // values.
            db.query("Version", null, null, null, null, null, null)?.use {
                if (it.count == 0) {
                    AuthenticationTracer.traceLog(this,"upgrade versionTable is empty => populate")
                    insertVersionEntry(db)
                } else if (it.count > 1) {
                    AuthenticationTracer.traceLog(this,"upgrade versionTable more than one entry => recreate")
                    db.delete("Version", null, null)
                    insertVersionEntry(db)
                }
            }
        }
    }

    private fun updateDatabaseVersion(db:SQLiteDatabase) {
        AuthenticationTracer.traceLog(this,"updateDataBaseVersion 32")
        // With no where clause this sets n on every row. It relies on the Version table existing,
        // which every onUpgrade path ensures.
        val updateStatement = db.compileStatement("UPDATE Version SET n=?;")
        updateStatement.bindLong(1, 32L)
        updateStatement.executeInsert()
    }

    /**
     * Config is not created here, which matches onUpgrade ending with Config dropped.
     */
    override fun onCreate(db: SQLiteDatabase) {
        AuthenticationTracer.traceLog(this,"onCreate")
        createIdentitiesTable(db)
        createSsoParametersTable(db)
        createFingerprintsTable(db)
        createVersionTable(db)
    }

    /**
     * Old versions 20 and 28 take the destructive and in-place paths respectively. An old version
     * of 31 skips straight to dropping Config and stamping n to 32. Rethrowing lets
     * SQLiteOpenHelper abandon its upgrade transaction, so the stored schema version stays at the
     * old value.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        AuthenticationTracer.traceLog(this,"onUpgrade $oldVersion > $newVersion")
        try {
            when {
                // versions before 26 are rebuilt from scratch, versions before 31 are migrated in place
                oldVersion < 26 -> destructiveMigration(db)
                oldVersion < 31 -> migrateDatabaseTo31(db)
                else -> {
                }
            }
            // Runs after every path, including the empty branch, so Config never survives an
            // upgrade.
            dropConfigTable(db)
            updateDatabaseVersion(db)
        } catch (e: Exception) {
            AuthenticationTracer.traceUnexpectedError(this, "onUpgrade error", e)
            throw e
        }
    }

}
