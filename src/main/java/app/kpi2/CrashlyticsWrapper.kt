/*
 * Holds a FirebaseCrashlytics instance given at construction and exposes it read-only.
 */
package app.kpi2

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsWrapper {

    constructor(crashlytics: FirebaseCrashlytics) {
        this.crashlytics = crashlytics
    }

    val crashlytics: FirebaseCrashlytics
}
