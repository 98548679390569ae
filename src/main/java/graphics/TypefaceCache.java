package graphics;

import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * Holds typefaces keyed by an int.
 */
public final class TypefaceCache {

	public TypefaceCache() {
	}

	/**
	 * Static, so every caller and instance shares this one typeface map.
	 */
	public static final SparseArray<Typeface> typefaces = new SparseArray<>();
}
