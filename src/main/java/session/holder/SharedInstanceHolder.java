/*
 * Static holder for one SearchManager; the field starts null and any code can read or replace it.
 */
package session.holder;

import android.annotation.SuppressLint;

import org.jetbrains.annotations.Nullable;

import app.search.SearchManager;

public final class SharedInstanceHolder {
    @SuppressLint("StaticFieldLeak")
    @Nullable
    public static SearchManager cachedInstance;
}
