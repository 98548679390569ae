/*
 * Resource wrapping a non-null byte array: get returns that same array and getSize its length.
 */
package app.data;

import util.Preconditions;

import app.engine.Resource;

public final class ByteArrayResource implements Resource<byte[]> {

    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // Null is rejected here, so get and getSize can rely on bytes being set.
        Preconditions.checkNotNull(bytes, "Argument must not be null");
        this.bytes = bytes;
    }

    @Override // app.engine.Resource
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override // app.engine.Resource
    public final byte[] get() {
        return this.bytes;
    }

    @Override // app.engine.Resource
    public final int getSize() {
        // Example: a 4096-byte array reports 4096.
        return this.bytes.length;
    }

    /**
     * Nothing to free; the array is left to garbage collection.
     */
    @Override // app.engine.Resource
    public final void recycle() {
    }
}
