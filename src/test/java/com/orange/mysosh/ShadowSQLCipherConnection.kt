package com.orange.mysosh

import android.database.CursorWindow
import net.zetetic.database.sqlcipher.SQLiteCustomFunction
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * SQLCipher's connection (net.zetetic.database.sqlcipher.SQLiteConnection, a fork of the framework's
 * android.database.sqlite.SQLiteConnection with the same JNI methods) on the test host: its native methods are
 * handed on to the framework's own SQLiteConnection natives, which Robolectric's native runtime (SQLite mode NATIVE,
 * the default) binds to the host's SQLite; the framework's signatures of SDK 35 are used. The host's SQLite has no codec: keying is accepted and the file stays plain, so the
 * databases open and work as on a device but are not encrypted on the host.
 */
@Implements(className = "net.zetetic.database.sqlcipher.SQLiteConnection", isInAndroidSdk = false)
class ShadowSQLCipherConnection {
    companion object {
        /** The framework connection's native methods by name (no overloads on SDK 35), reached through Robolectric. */
        private val natives: Map<String, Method> by lazy {
            Class.forName("android.database.sqlite.SQLiteConnection").declaredMethods
                .filter { it.name.startsWith("native") && !it.name.contains('$') }
                .associateBy { it.name }
                .onEach { it.value.isAccessible = true }
        }

        private fun framework(name: String, vararg args: Any?): Any? = try {
            natives.getValue(name).invoke(null, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

        private val windowPtr by lazy {
            CursorWindow::class.java.getDeclaredField("mWindowPtr").apply { isAccessible = true }
        }

        @JvmStatic @Implementation
        fun nativeOpen(path: String, openFlags: Int, label: String, enableTrace: Boolean, enableProfile: Boolean): Long {
            DefaultNativeRuntimeLoader.injectAndLoad()
            return framework("nativeOpen", path, openFlags, label, enableTrace, enableProfile, 0, 0) as Long
        }

        /** SQLCipher builds report a codec; with it the connection leaves the locale collators out, as on a device. */
        @JvmStatic @Implementation
        fun nativeHasCodec(): Boolean = true

        /** No codec on the host: the key is taken (SQLITE_OK) and the database stays plain. */
        @JvmStatic @Implementation
        fun nativeKey(connectionPtr: Long, key: ByteArray): Int = 0

        @JvmStatic @Implementation
        fun nativeReKey(connectionPtr: Long, key: ByteArray): Int = 0

        @JvmStatic @Implementation
        fun nativeClose(connectionPtr: Long) {
            framework("nativeClose", connectionPtr)
        }

        @JvmStatic @Implementation
        fun nativeRegisterCustomFunction(connectionPtr: Long, function: SQLiteCustomFunction): Unit =
            throw UnsupportedOperationException("custom SQL functions are not played on the test host")

        @JvmStatic @Implementation
        fun nativeRegisterLocalizedCollators(connectionPtr: Long, locale: String) {
            framework("nativeRegisterLocalizedCollators", connectionPtr, locale)
        }

        @JvmStatic @Implementation
        fun nativePrepareStatement(connectionPtr: Long, sql: String): Long =
            framework("nativePrepareStatement", connectionPtr, sql) as Long

        @JvmStatic @Implementation
        fun nativeFinalizeStatement(connectionPtr: Long, statementPtr: Long) {
            framework("nativeFinalizeStatement", connectionPtr, statementPtr)
        }

        @JvmStatic @Implementation
        fun nativeGetParameterCount(connectionPtr: Long, statementPtr: Long): Int =
            framework("nativeGetParameterCount", connectionPtr, statementPtr) as Int

        @JvmStatic @Implementation
        fun nativeIsReadOnly(connectionPtr: Long, statementPtr: Long): Boolean =
            framework("nativeIsReadOnly", connectionPtr, statementPtr) as Boolean

        @JvmStatic @Implementation
        fun nativeGetColumnCount(connectionPtr: Long, statementPtr: Long): Int =
            framework("nativeGetColumnCount", connectionPtr, statementPtr) as Int

        @JvmStatic @Implementation
        fun nativeGetColumnName(connectionPtr: Long, statementPtr: Long, index: Int): String? =
            framework("nativeGetColumnName", connectionPtr, statementPtr, index) as String?

        @JvmStatic @Implementation
        fun nativeBindNull(connectionPtr: Long, statementPtr: Long, index: Int) {
            framework("nativeBindNull", connectionPtr, statementPtr, index)
        }

        @JvmStatic @Implementation
        fun nativeBindLong(connectionPtr: Long, statementPtr: Long, index: Int, value: Long) {
            framework("nativeBindLong", connectionPtr, statementPtr, index, value)
        }

        @JvmStatic @Implementation
        fun nativeBindDouble(connectionPtr: Long, statementPtr: Long, index: Int, value: Double) {
            framework("nativeBindDouble", connectionPtr, statementPtr, index, value)
        }

        @JvmStatic @Implementation
        fun nativeBindString(connectionPtr: Long, statementPtr: Long, index: Int, value: String) {
            framework("nativeBindString", connectionPtr, statementPtr, index, value)
        }

        @JvmStatic @Implementation
        fun nativeBindBlob(connectionPtr: Long, statementPtr: Long, index: Int, value: ByteArray) {
            framework("nativeBindBlob", connectionPtr, statementPtr, index, value)
        }

        @JvmStatic @Implementation
        fun nativeResetStatementAndClearBindings(connectionPtr: Long, statementPtr: Long) {
            framework("nativeResetStatementAndClearBindings", connectionPtr, statementPtr)
        }

        @JvmStatic @Implementation
        fun nativeExecute(connectionPtr: Long, statementPtr: Long) {
            framework("nativeExecute", connectionPtr, statementPtr, false)
        }

        /** A raw statement may return rows (PRAGMAs); they are stepped through, as the framework does for PRAGMAs. */
        @JvmStatic @Implementation
        fun nativeExecuteRaw(connectionPtr: Long, statementPtr: Long) {
            framework("nativeExecute", connectionPtr, statementPtr, true)
        }

        @JvmStatic @Implementation
        fun nativeExecuteForLong(connectionPtr: Long, statementPtr: Long): Long =
            framework("nativeExecuteForLong", connectionPtr, statementPtr) as Long

        @JvmStatic @Implementation
        fun nativeExecuteForString(connectionPtr: Long, statementPtr: Long): String? =
            framework("nativeExecuteForString", connectionPtr, statementPtr) as String?

        @JvmStatic @Implementation
        fun nativeExecuteForBlobFileDescriptor(connectionPtr: Long, statementPtr: Long): Int =
            framework("nativeExecuteForBlobFileDescriptor", connectionPtr, statementPtr) as Int

        @JvmStatic @Implementation
        fun nativeExecuteForChangedRowCount(connectionPtr: Long, statementPtr: Long): Int =
            framework("nativeExecuteForChangedRowCount", connectionPtr, statementPtr) as Int

        @JvmStatic @Implementation
        fun nativeExecuteForLastInsertedRowId(connectionPtr: Long, statementPtr: Long): Long =
            framework("nativeExecuteForLastInsertedRowId", connectionPtr, statementPtr) as Long

        /** The framework's CursorWindow is the native one of Robolectric's runtime; its pointer is handed on. */
        @JvmStatic @Implementation
        fun nativeExecuteForCursorWindow(
            connectionPtr: Long, statementPtr: Long, window: CursorWindow,
            startPos: Int, requiredPos: Int, countAllRows: Boolean,
        ): Long = framework("nativeExecuteForCursorWindow",
            connectionPtr, statementPtr, windowPtr.getLong(window), startPos, requiredPos, countAllRows,
        ) as Long

        @JvmStatic @Implementation
        fun nativeGetDbLookaside(connectionPtr: Long): Int =
            framework("nativeGetDbLookaside", connectionPtr) as Int

        @JvmStatic @Implementation
        fun nativeCancel(connectionPtr: Long) {
            framework("nativeCancel", connectionPtr)
        }

        @JvmStatic @Implementation
        fun nativeResetCancel(connectionPtr: Long, cancelable: Boolean) {
            framework("nativeResetCancel", connectionPtr, cancelable)
        }
    }
}
