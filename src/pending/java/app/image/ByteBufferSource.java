/*
 * Image source metadata holding a ByteBuffer reference, assigned once in the constructor.
 */
package app.image;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

public final class ByteBufferSource extends ImageSource.Metadata {
    @NotNull
    public final ByteBuffer buffer;

    public ByteBufferSource(@NotNull ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }
}
