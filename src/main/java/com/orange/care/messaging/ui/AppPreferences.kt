/*
 * Keeps one shared handle to the app's private preferences file, named after the package plus
 * "_preferences"; getInstance creates it on first use with double-checked locking, and later calls
 * ignore their context.
 */
package com.orange.care.messaging.ui

import android.content.Context
import android.content.SharedPreferences

class AppPreferences (context: Context){

    companion object InstanceHolder {
        @Volatile
        private var  INSTANCE: AppPreferences? = null

        fun getInstance(context: Context): AppPreferences? {
            if (INSTANCE == null) {
                synchronized (AppPreferences::class.java) {
                    // This second check stops two threads that both passed the first check from
                    // each building an instance.
                    if (INSTANCE == null){
                        INSTANCE = AppPreferences(context)
                    }
                }
            }
            return INSTANCE
        }
    }

    val preferences: SharedPreferences = context.applicationContext.getSharedPreferences(context.applicationContext.packageName + "_preferences", Context.MODE_PRIVATE)
}
