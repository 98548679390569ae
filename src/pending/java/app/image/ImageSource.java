/*
 * Contract for a closeable image input that exposes a file system, an optional path and metadata,
 * and a readable source that may throw IOException. Metadata is the empty base class for the kinds
 * of source description.
 */
package app.image;

import java.io.IOException;

import o80.g_2;
import o80.i0_2;
import o80.m_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImageSource extends AutoCloseable {
    @Nullable
    i0_2 getPath();

    @NotNull
    m_2 getFileSystem();

    @Nullable
    Metadata getMetadata();

    @NotNull
    g_2 source() throws IOException;

    public static abstract class Metadata {
    }
}
