// Stand-in for a shared-preferences helper of firebase-perf's config package (not served), which
// the app calls to store a string value under a key.
package com.google.firebase.perf.config

import android.content.SharedPreferences

object b_2 {
    @JvmStatic
    fun b(preferences: SharedPreferences, key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
