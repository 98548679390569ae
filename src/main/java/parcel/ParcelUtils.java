package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelCompat;

import java.io.Serializable;
import java.util.List;

/**
 * Parcel reads and writes of the agent's Parcelables: reads go through ParcelCompat's typed
 * readers, writes are the Parcel writes those readers expect.
 */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static <T extends Parcelable> T readParcelable(Parcel in, ClassLoader loader, Class<T> clazz) {
        return ParcelCompat.readParcelable(in, loader, clazz);
    }

    public static <T extends Serializable> T readSerializable(Parcel in, ClassLoader loader, Class<T> clazz) {
        return ParcelCompat.readSerializable(in, loader, clazz);
    }

    public static void writeParcelable(Parcel out, Parcelable value, int flags) {
        out.writeParcelable(value, flags);
    }

    public static <T extends Parcelable> void writeParcelableList(Parcel out, List<T> values) {
        out.writeParcelableList(values, 0);
    }
}
