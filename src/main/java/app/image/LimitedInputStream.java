/*
 * Forwards every read, skip and close to a wrapped InputStream. It reports an available count that
 * starts at 2^30 and drops to 0 once any read overload returns -1 for end of stream.
 */
package app.image;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public final class LimitedInputStream extends InputStream {
    @NotNull
    public final InputStream delegate;
    public int remaining;

    public LimitedInputStream(@NotNull InputStream inputStream) {
        this.delegate = inputStream;
        // 1073741824 is 2^30; reads that return data never lower it, so available keeps reporting
        // this value until end of stream is seen.
        this.remaining = 1073741824;
    }

    @Override
    public final int available() {
        return this.remaining;
    }

    @Override
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final int read() throws IOException {
        int read = this.delegate.read();
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }

    @Override
    public final long skip(long j) throws IOException {
        // Skipping leaves remaining untouched, so available stays at its old value even if the
        // skip reaches the end of the stream.
        return this.delegate.skip(j);
    }

    @Override
    public final int read(@NotNull byte[] bArr) throws IOException {
        int read = this.delegate.read(bArr);
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }

    @Override
    public final int read(@NotNull byte[] bArr, int i, int i8) throws IOException {
        int read = this.delegate.read(bArr, i, i8);
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }
}
