// Stand-in for Glide's DataRewinder (com.bumptech.glide:glide, not served).
package com.bumptech.glide.load.data;

import java.io.IOException;

public interface DataRewinder<T> {
    T rewindAndGet() throws IOException;

    void cleanup();

    interface Factory<T> {
        DataRewinder<T> build(T data);

        Class<T> getDataClass();
    }
}
