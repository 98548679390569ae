package app.compat;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.drawable.Icon;

public final class AndroidCompat {

    /**
     * Crea un {@link RemoteAction} con el icono, título, descripción e intent dados.
     */
    public static RemoteAction createRemoteAction(
            final Icon icon,
            final String title,
            final String contentDescription,
            final PendingIntent pendingIntent) {
        // RemoteAction rejects a null icon, title, description or intent with a
        // NullPointerException.
        return new RemoteAction(
                icon,
                title,
                contentDescription,
                pendingIntent);
    }

    /**
     * Crea un bitmap con canal alfa en el espacio de color indicado.
     */
    public static Bitmap createBitmap(
            final int width, final int height,
            final Bitmap.Config config,
            final ColorSpace colorSpace) {
        // Null DisplayMetrics leaves the default density, and true requests an alpha channel.
        // Width and height must both be positive.
        return Bitmap.createBitmap(null, width, height, config, true, colorSpace);
    }
}
