package com.v3d.android.library.ticket.preferences;

import android.content.Context;

import app.prefs2.PrefsWrapper;

/**
 * Ticket shared preferences
 */
public final class TicketPreferences extends PrefsWrapper {
    /**
     * Create a new preferences instance
     * @param context Context to get preferences
     * @param name Name of the preferences to use
     */
    public TicketPreferences(Context context, String name) {
        // All storage behaviour comes from PrefsWrapper; this class only fixes the type and passes
        // the name through.
        super(context, name);
    }
}
