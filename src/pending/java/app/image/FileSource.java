/*
 * Image source that reads a path on a given file system, opening a buffered source on the first
 * request and returning that same one afterwards. All mutable state is guarded by a private lock
 * object. Once close has run, source and getPath throw IllegalStateException. close marks the
 * instance closed, then closes the buffered source and the optional extra closeable. getMetadata
 * returns null.
 */
package app.image;

import java.io.IOException;

import kotlin.Unit;

import alerting.query.ResourceUtilsKt;

import o80.f0_2;
import o80.g_2;
import o80.i0_2;
import o80.m0_2;
import o80.m_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileSource implements ImageSource {
    /**
     * Set by close under the lock and never cleared, so a closed instance cannot be reopened.
     */
    public boolean closed;
    @Nullable
    public m0_2 bufferedSource;
    @NotNull
    public final i0_2 path;
    @NotNull
    public final m_2 fileSystem;
    @Nullable
    public final String name;
    @Nullable
    public final AutoCloseable closeable;
    @NotNull
    public final Object lock;

    public FileSource(@NotNull i0_2 path, @NotNull m_2 fileSystem, @Nullable String name, @Nullable AutoCloseable closeable) {
        this.path = path;
        this.fileSystem = fileSystem;
        this.name = name;
        this.closeable = closeable;
        this.lock = new Object();
    }

    @Override
    @NotNull
    public m_2 getFileSystem() {
        return this.fileSystem;
    }

    @Override
    public void close() {
        Object obj = this.lock;
        synchronized (obj) {
            // Set first, so the instance counts as closed even if closing the source below throws
            // a RuntimeException.
            this.closed = true;
            m0_2 source = this.bufferedSource;
            if (source != null) {
                // Checked exceptions from closing are dropped and runtime exceptions rethrown; a
                // rethrow here skips closing the extra closeable below.
                try {
                    source.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                }
            }
            AutoCloseable autoCloseable = this.closeable;
            if (autoCloseable != null) {
                try {
                    ResourceUtilsKt.closeQuietly(autoCloseable);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    @Nullable
    public Metadata getMetadata() {
        return null;
    }

    @Override
    @NotNull
    public i0_2 getPath() {
        i0_2 currentPath;
        Object obj = this.lock;
        synchronized (obj) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            currentPath = this.path;
        }
        return currentPath;
    }

    @Override
    @NotNull
    public g_2 source() throws IOException {
        Object obj = this.lock;
        synchronized (obj) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            m0_2 source = this.bufferedSource;
            if (source != null) {
                return source;
            } else {
                // The first call opens the path and caches the result of f0_2.b; if opening throws
                // IOException, bufferedSource stays null and a later call tries again.
                source = f0_2.b(this.fileSystem.source(this.path));
                this.bufferedSource = source;
                return source;
            }
        }
    }
}
