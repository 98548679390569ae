/*
 * Builds a FileSource, replacing name with null when the value 4 is set in i and closeable with
 * null when 8 is set; i = 12 clears both.
 */
package app.image;

import o80.i0_2;
import o80.m_2;

import resources.ResourceOwner;

public final class FileSourceFactory {
    public static FileSource create$default(i0_2 path, m_2 fileSystem, String name, ResourceOwner.Handle closeable, int i) {
        if ((i & 4) != 0) {
            name = null;
        }
        if ((i & 8) != 0) {
            closeable = null;
        }
        return new FileSource(path, fileSystem, name, closeable);
    }
}
