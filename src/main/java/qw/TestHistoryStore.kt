package qw

import android.content.Context
import com.orange.labs.speedtestui.model.test.TestResultHistory
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The speed test history, kept serialized in one private file of the app (the one HistoryActivity
 * checks for changes).
 */
object TestHistoryStore {
    const val FILE_NAME = "testhistory.data"

    /**
     * The stored history, an empty one (15 results, 90 days) when nothing was stored yet, or null
     * when the file cannot be read.
     */
    @JvmStatic
    fun load(context: Context): TestResultHistory? =
        try {
            ObjectInputStream(context.openFileInput(FILE_NAME)).use { it.readObject() as TestResultHistory }
        } catch (e: FileNotFoundException) {
            TestResultHistory(15, 90)
        } catch (e: IOException) {
            null
        } catch (e: ClassNotFoundException) {
            null
        }

    @JvmStatic
    fun save(context: Context, history: TestResultHistory) {
        ObjectOutputStream(context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)).use { it.writeObject(history) }
    }
}
