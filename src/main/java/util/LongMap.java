package util;

import android.util.LongSparseArray;

/** Values by long keys (FileSharingManager's active downloads by download id). */
public class LongMap<V> extends LongSparseArray<V> {
}
