package app.kpi2;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Gives the kernel the Firebase app its crash reports go through.
 */
public final class FirebaseInitializer {
    public final Context context;

    public FirebaseInitializer(Context context) {
        this.context = context;
    }

    /**
     * The app's default Firebase app (initialised on the first call), or null when the app carries
     * no Firebase options.
     */
    public FirebaseApp initializeFirebase() {
        return FirebaseApp.initializeApp(context);
    }
}
