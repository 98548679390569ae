/*
 * Image source metadata that holds an Android AssetFileDescriptor, fixed at construction.
 */
package app.image;

import android.content.res.AssetFileDescriptor;

import org.jetbrains.annotations.NotNull;

public final class AssetSource extends ImageSource.Metadata {
    @NotNull
    public final AssetFileDescriptor descriptor;

    public AssetSource(@NotNull AssetFileDescriptor assetFileDescriptor) {
        this.descriptor = assetFileDescriptor;
    }
}
