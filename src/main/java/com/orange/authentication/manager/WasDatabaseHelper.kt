/*
 * Creates and migrates the SQLite database wasdb at schema version 6, with an Identities table of
 * TEXT columns keyed by an autoincrement zz and a wasParameters table keyed by dd.
 * SQLiteOpenHelper calls onCreate on a fresh install and onUpgrade when the stored version is
 * older. The column names are the private string fields, which onCreate and the version 5
 * migration both splice into their SQL. The version 5 migration copies every Identities row into a
 * rebuilt table, moving two entries of the dropped ll column into aba and bcb.
 */
package com.orange.authentication.manager

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.StringTokenizer

/**
 * SQLite helper of the "wasdb" database, holding the Identities and wasParameters tables
 */
internal class WasDatabaseHelper(context: Context):
    SQLiteOpenHelper(context, "wasdb", null, 6) {

    /**
     * Identities table
     */
    private val zz = "zz" //PK INTEGER
    /**
     * Each name here must appear in both CREATE TABLE Identities statements, in onCreate and in
     * the version 5 branch of onUpgrade, or the two schemas drift apart; all are TEXT except zz.
     */
    private val xx = "xx"
    private val yy = "yy"
    private val ww = "ww"
    private val vv = "vv"
    private val uu = "uu"
    private val tt = "tt"
    private val ss = "ss"
    private val rr = "rr"
    private val qq = "qq"
    private val pp = "pp"
    private val oo = "oo"
    private val nn = "nn"
    private val mm = "mm"
    private val ii = "ii"
    private val hh = "hh"
    private val ff = "ff"
    private val ee = "ee"
    private val aba = "aba"
    private val bcb = "bcb"

    /**
     * WasParameters table
     */
    private val dd = "dd" //PK INTEGER
    /**
     * cc and bb are the two TEXT columns of wasParameters besides dd.
     */
    private val cc = "cc"
    private val bb = "bb"

    /**
     * Creates the Identities and wasParameters tables
     */
    override fun onCreate(db: SQLiteDatabase) {
        //Identities
        db.execSQL("CREATE TABLE Identities ($zz INTEGER PRIMARY KEY AUTOINCREMENT,$yy TEXT,$xx TEXT,$ww TEXT,$vv TEXT,$uu TEXT,$tt TEXT,$ss TEXT,$rr TEXT,$qq TEXT,$pp TEXT,$oo TEXT,$nn TEXT,$mm TEXT,$ii TEXT,$hh TEXT,$ff TEXT,$ee TEXT,$aba TEXT,$bcb TEXT);")
        //WasParameters
        db.execSQL("CREATE TABLE wasParameters ($dd INTEGER PRIMARY KEY AUTOINCREMENT,$cc TEXT,$bb TEXT);")
    }

    /**
     * Migrates the tables stored by an older version of the database
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only the first matching branch runs, so a database at version 3 takes just the
        // oldVersion < 4 branch; versions 1 to 3 drop only Identities before onCreate runs.
        if (oldVersion < 2) {
            db.execSQL("DROP TABLE IF EXISTS Identities")
            onCreate(db)
        } else if (oldVersion < 3) {
            db.execSQL("DROP TABLE IF EXISTS Identities")
            onCreate(db)
        } else if (oldVersion < 4) {
            db.execSQL("DROP TABLE IF EXISTS Identities")
            onCreate(db)
        } else if (oldVersion < 5) {
            db.execSQL("DROP TABLE IF EXISTS Identities")
            // From version 4 both tables are dropped, so stored parameters are lost as well.
            db.execSQL("DROP TABLE IF EXISTS wasParameters")
            onCreate(db)
        } else if (oldVersion < 6) {
            //remove ll in Identities ==> migrate its id_tracking and mco entries to bcb and aba
            db.execSQL("ALTER TABLE Identities RENAME TO Identities_temp")
            db.execSQL("CREATE TABLE Identities ($zz INTEGER PRIMARY KEY AUTOINCREMENT,$yy TEXT,$xx TEXT,$ww TEXT,$vv TEXT,$uu TEXT,$tt TEXT,$ss TEXT,$rr TEXT,$qq TEXT,$pp TEXT,$oo TEXT,$nn TEXT,$mm TEXT,$ii TEXT,$hh TEXT,$ff TEXT,$ee TEXT,$aba TEXT,$bcb TEXT);")
            // Reads every row and every column of the old table, including ll.
            val identities = db.query("Identities_temp", null, null, null, null, null, null)
            // use closes the cursor when the loop ends or throws, before the old table is dropped.
            identities.use {
            while (identities.moveToNext()) {
                val v = ContentValues()
                // getColumnIndex returns -1 for a column the old table lacks, so that column is
                // skipped and the new row leaves it null.
                identities.getColumnIndex(zz).also{
                    if(it>=0)
                        // Copying zz keeps each identity's id; a null zz lets SQLite assign a
                        // fresh rowid instead.
                        v.put(zz, if (identities.isNull(it)) null else identities.getLong(it))
                }
                identities.getColumnIndex(yy).also{
                    if(it>=0)
                        v.put(yy, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(xx).also{
                    if(it>=0)
                        v.put(xx, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(ww).also{
                    if(it>=0)
                        v.put(ww, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(vv).also{
                    if(it>=0)
                        v.put(vv, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(uu).also{
                    if(it>=0)
                        v.put(uu, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(tt).also{
                    if(it>=0)
                        v.put(tt, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(ss).also{
                    if(it>=0)
                        v.put(ss, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(rr).also{
                    if(it>=0)
                        v.put(rr, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(qq).also{
                    if(it>=0)
                        v.put(qq, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(pp).also{
                    if(it>=0)
                        v.put(pp, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(oo).also{
                    if(it>=0)
                        v.put(oo, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(nn).also{
                    if(it>=0)
                        v.put(nn, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(mm).also{
                    if(it>=0)
                        v.put(mm, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(ii).also{
                    if(it>=0)
                        v.put(ii, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(hh).also{
                    if(it>=0)
                        v.put(hh, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(ff).also{
                    if(it>=0)
                        v.put(ff, if (identities.isNull(it)) null else identities.getString(it))
                }
                identities.getColumnIndex(ee).also{
                    if(it>=0)
                        v.put(ee, if (identities.isNull(it)) null else identities.getString(it))
                }
                // ll holds fields joined by ||, each written key:value; only id_tracking and mco
                // survive, going to bcb and aba, and every other key is dropped.
                identities.getColumnIndex("ll").also {
                    if(it>=0){
                        (if (identities.isNull(it)) null else identities.getString(it))?.let {
                            // StringTokenizer treats each | as a delimiter and skips empty tokens,
                            // so "id_tracking:abc||mco:42" yields "id_tracking:abc" and "mco:42",
                            // and a single | also splits.
                            val tokenizer = StringTokenizer(it, "||")
                            while(tokenizer.hasMoreTokens()){
                                val wsfField = tokenizer.nextToken()
                                // Trailing empty parts are removed, so "mco:" gives one part and
                                // "a:b:c" gives three; both fail the size check below.
                                val keyValue = wsfField.split(":".toRegex()).dropLastWhile { i -> i.isEmpty() }.toTypedArray()
                                if(keyValue.size==2){
                                    if(keyValue[0] == "id_tracking"){
                                        // put overwrites, so if id_tracking appears twice the last
                                        // value wins.
                                        v.put(bcb, keyValue[1])
                                        AuthenticationTracer.traceInfo(this, "migrate raw wassup field id_tracking=${keyValue[1]}")
                                    }
                                    else if(keyValue[0] == "mco"){
                                        v.put(aba, keyValue[1])
                                        AuthenticationTracer.traceInfo(this, "migrate raw wassup field mco=${keyValue[1]}")
                                    }
                                    else{
                                        AuthenticationTracer.traceInfo(this, "remove raw wassup field ${keyValue[0]}")
                                    }
                                }
                                else{
                                    // Here it is the whole ll value, not the single field, so the
                                    // warning logs the full raw string.
                                    AuthenticationTracer.traceWarn(this, "invalid raw wassup field $it")
                                }
                            }
                        }
                    }
                }
                // Inserted even when ll was null or held no usable field, so no row is lost; its
                // other columns still carry over.
                db.insert("Identities", null, v)
            }
            }
            // Runs after every row has been copied; the old ll data is gone once this table is
            // dropped.
            db.execSQL("DROP TABLE Identities_temp")
        }

    }

}
