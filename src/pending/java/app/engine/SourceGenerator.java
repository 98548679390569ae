/*
 * Looks for already cached data for a load by walking every pair of source key and registered
 * resource class, building a cache key for each pair and looking it up in the disk cache. On a
 * hit, it tries the model loaders obtained for the cached file until one builds load data whose
 * data class has a load path, then starts that fetch with itself as the callback. startNext
 * resumes from sourceIndex, keyIndex and the pending loader list, so repeated calls continue where
 * the last one stopped. Fetch results go to callback tagged RESOURCE_DISK_CACHE together with the
 * current cache key, and cancel stops the current fetch.
 */
package app.engine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.data.DataFetcher;

import registry.ModelKeyCache;
import load.DataSource;
import load.Key;
import load.Transformation;
import loader.ModelLoader;
import loader.Registry;
import util.MultiClassKey;

public final class SourceGenerator implements AnalyticsTracker, DataFetcher.DataCallback<Object> {
    /**
     * The file found by the most recent disk cache lookup, or null on a miss.
     */
    public File cacheFile;
    public final BillSubscriptionFragment callback;
    /**
     * Source key of the last cache hit, passed along with ready data.
     */
    public Key currentKey;
    /**
     * Volatile so that a write in startNext is visible to onDataReady, onLoadFailed and cancel
     * when they run on other threads.
     */
    public volatile ModelLoader.LoadData<?> currentLoadData;
    /**
     * Cache key of the pair tried most recently.
     */
    public FragmentHost dataCacheKey;
    public final BackPressCallback helper;
    /**
     * Loaders for the cached file of the last hit; modelLoaderIndex is the next one to try.
     */
    public List<ModelLoader<File, ?>> modelLoaders;
    public int modelLoaderIndex;
    /**
     * Starts at -1 so the first increment selects class 0 of source 0.
     */
    public int keyIndex = -1;
    public int sourceIndex;

    public SourceGenerator(BackPressCallback backPressCallback, BillSubscriptionFragment billSubscriptionFragment) {
        this.helper = backPressCallback;
        this.callback = billSubscriptionFragment;
    }

    @Override
    // com.bumptech.glide.load.data.DataFetcher.DataCallback
    public final void onLoadFailed(Exception exc) {
        // A failure is reported against the cache key of this attempt.
        this.callback.onDataFetcherFailed(this.dataCacheKey, exc, this.currentLoadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
    }

    @Override
    // com.bumptech.glide.load.data.DataFetcher.DataCallback
    public final void onDataReady(Object obj) {
        // Ready data is reported with both the source key and the cache key that found it.
        this.callback.onDataFetcherReady(this.currentKey, obj, this.currentLoadData.fetcher, DataSource.RESOURCE_DISK_CACHE, this.dataCacheKey);
    }

    @Override // app.engine.AnalyticsTracker
    public final boolean startNext() {
        AppStatsConfig loadPath;
        ArrayList sourceKeys = this.helper.getCacheKeys();
        if (sourceKeys.isEmpty()) {
            return false;
        }
        BackPressCallback backPressCallback = this.helper;
        g_2 glideRegistry = backPressCallback.glideContext.getRegistry();
        Class<?> modelClass = backPressCallback.model.getClass();
        Class<?> resourceClass = backPressCallback.resourceClass;
        Class<?> transcodeClass = backPressCallback.transcodeClass;
        // A single MultiClassKey is parked in the cache for reuse; getAndSet(null) takes it
        // exclusively, so a concurrent caller finds null and allocates its own.
        ModelKeyCache modelKeyCache = glideRegistry.h;
        MultiClassKey multiClassKey = modelKeyCache.cachedKey.getAndSet(null);
        if (multiClassKey == null) {
            multiClassKey = new MultiClassKey(modelClass, resourceClass, transcodeClass);
        } else {
            multiClassKey.first = modelClass;
            multiClassKey.second = resourceClass;
            multiClassKey.third = transcodeClass;
        }
        List<Class<?>> resourceClasses = null;
        synchronized (modelKeyCache.pathsByKey) {
            resourceClasses = modelKeyCache.pathsByKey.get(multiClassKey);
        }
        // The mutable key is handed back after the lookup, which is why the put below uses a fresh
        // key.
        modelKeyCache.cachedKey.set(multiClassKey);
        if (resourceClasses == null) {
            // On a cache miss, each class from getDataClasses for the model yields candidate
            // classes; a candidate is kept when its transcode list for transcodeClass is non-empty
            // and it is not already present.
            ArrayList registeredClasses = new ArrayList();
            Registry registry = glideRegistry.a;
            List dataClasses;
            synchronized (registry) {
                dataClasses = registry.factory.getDataClasses(modelClass);
            }
            int size = dataClasses.size();
            for (int i = 0; i < size; i++) {
                Class<?> dataClass = (Class<?>) dataClasses.get(i);
                List candidateClasses = glideRegistry.c.getResourceClasses(dataClass, resourceClass);
                int size2 = candidateClasses.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    Class<?> registeredClass = (Class<?>) candidateClasses.get(i2);
                    if (!glideRegistry.f.getTranscodeClasses(registeredClass, transcodeClass).isEmpty() && !registeredClasses.contains(registeredClass)) {
                        registeredClasses.add(registeredClass);
                    }
                }
            }
            ModelKeyCache modelKeyCache2 = glideRegistry.h;
            List unmodifiableList = Collections.unmodifiableList(registeredClasses);
            synchronized (modelKeyCache2.pathsByKey) {
                // Stored as an unmodifiable list, so later readers cannot change the cached
                // result.
                modelKeyCache2.pathsByKey.put(new MultiClassKey(modelClass, resourceClass, transcodeClass), unmodifiableList);
            }
            resourceClasses = registeredClasses;
        }
        // With no classes, a load whose transcode target is File simply finds nothing; any other
        // target throws, naming the model class and the target class.
        if (resourceClasses.isEmpty()) {
            if (File.class.equals(this.helper.transcodeClass)) {
                return false;
            }
            StringBuilder sb = new StringBuilder("Failed to find any load path from ");
            sb.append(this.helper.model.getClass());
            sb.append(" to ");
            sb.append(this.helper.transcodeClass);
            throw new IllegalStateException(sb.toString());
        }
        while (true) {
            List currentLoaders = this.modelLoaders;
            // A pending loader list from a cache hit is drained before moving on to the next pair.
            if (currentLoaders != null && this.modelLoaderIndex < currentLoaders.size()) {
                this.currentLoadData = null;
                boolean started = false;
                while (!started && this.modelLoaderIndex < this.modelLoaders.size()) {
                    List loaders = this.modelLoaders;
                    int index = this.modelLoaderIndex;
                    // The index advances before the loader is used, so a loader that yields
                    // nothing is not tried again.
                    this.modelLoaderIndex = index + 1;
                    ModelLoader modelLoader = (ModelLoader) loaders.get(index);
                    File file = this.cacheFile;
                    BackPressCallback backPressCallback2 = this.helper;
                    this.currentLoadData = modelLoader.buildLoadData(file, backPressCallback2.width, backPressCallback2.height, backPressCallback2.options);
                    // A loader counts only when it builds load data and a load path exists for its
                    // fetcher's data class; the fetch then calls back into onDataReady or
                    // onLoadFailed.
                    if (this.currentLoadData != null && (loadPath = this.helper.getLoadPath(this.currentLoadData.fetcher.getDataClass())) != null) {
                        this.currentLoadData.fetcher.loadData(this.helper.priority, this);
                        started = true;
                    }
                }
                // Returns whether this pass started a fetch.
                return started;
            }
            // Pairs are visited source by source. With 2 source keys and 3 classes, the visits are
            // (0,0), (0,1), (0,2), (1,0), (1,1), (1,2); the next call then finds sourceIndex 2 and
            // returns false.
            this.keyIndex++;
            if (this.keyIndex >= resourceClasses.size()) {
                this.sourceIndex++;
                if (this.sourceIndex >= sourceKeys.size()) {
                    return false;
                }
                this.keyIndex = 0;
            }
            Key key = (Key) sourceKeys.get(this.sourceIndex);
            Class<?> registeredClass = resourceClasses.get(this.keyIndex);
            Transformation transformation = this.helper.getTransformation(registeredClass);
            BackPressCallback backPressCallback3 = this.helper;
            this.dataCacheKey = new FragmentHost(backPressCallback3.glideContext.arrayPool, key, backPressCallback3.signature, backPressCallback3.width, backPressCallback3.height, transformation, registeredClass, backPressCallback3.options);
            File diskFile = ((AsterModifyFragment.DiskCacheProvider) backPressCallback3.diskCacheProvider).getDiskCache().get(this.dataCacheKey);
            this.cacheFile = diskFile;
            // On a miss, the loop moves on to the next pair. On a hit, the loader list for the
            // file is fetched and the index reset to 0.
            if (diskFile != null) {
                this.currentKey = key;
                this.modelLoaders = this.helper.glideContext.getRegistry().f(diskFile);
                this.modelLoaderIndex = 0;
            }
        }
    }

    @Override // app.engine.AnalyticsTracker
    public final void cancel() {
        // The field is read once into a local so the null check and the cancel use the same value.
        ModelLoader.LoadData<?> loadData = this.currentLoadData;
        if (loadData != null) {
            loadData.fetcher.cancel();
        }
    }
}
