/*
 * Calls setValue directly on the main thread, where LiveData allows it, and postValue on any other
 * thread.
 */
package app.callinfo

import android.os.Looper
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.postOrSetValue(value: T?) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.setValue(value)
    } else {
        this.postValue(value)
    }
}
