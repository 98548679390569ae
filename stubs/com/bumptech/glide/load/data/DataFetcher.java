// Stand-in for Glide's DataFetcher callback (com.bumptech.glide:glide, not served).
package com.bumptech.glide.load.data;

public interface DataFetcher<T> {
    interface DataCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }
}
