/*
 * Function0 that picks one of three results by kind: 0 returns buttonsDefault(), 1 builds a new
 * disk-cache object in a temporary subdirectory, and anything else returns
 * AssignableContract.childSerializer(). Each kind-1 call makes a fresh builder and a fresh cache
 * object.
 */
package com.orange.ob1.compose.components;

import android.os.StatFs;

import com.orange.care.family.model.AssignableContract;

import d8.a_2;
import d8.f_2;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import o80.i0_2;
import o80.m_2;

public final class CacheFactorySupplier implements Function0 {
    public final int kind;

    public CacheFactorySupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ButtonsKt.buttonsDefault();
            case 1: {
                a_2.a_3 builder = new a_2.a_3();
                i0_2 directory = m_2.SYSTEM_TEMPORARY_DIRECTORY.e("coil3_disk_cache");
                // The fraction is read before any file work, and a value of 0 or below skips the
                // volume query and yields a size of 0.
                double percent = builder.b;
                long maxSize;
                // Sizes the cache as a share of the volume, clamped to the builder's bounds
                if (percent > 0.0) {
                    try {
                        File file = directory.toFile();
                        // The directory is created first so that StatFs has an existing path to
                        // query. The return value is ignored, so a directory that already exists
                        // is fine.
                        file.mkdir();
                        String absolutePath = file.getAbsolutePath();
                        StatFs fs = new StatFs(absolutePath);
                        long blockCountLong = fs.getBlockCountLong();
                        // Example: a fraction of 0.02 on a volume of 4096-byte blocks times
                        // 1,000,000 blocks gives 81,920,000 bytes. That value is then raised to
                        // builder.c or lowered to builder.d if it falls outside them.
                        maxSize = RangesKt.coerceIn((long) (percent * (fs.getBlockSizeLong() * blockCountLong)), builder.c,
                                builder.d);
                    } catch (Exception e) {
                        // Any failure while creating, resolving or querying the directory falls
                        // back to the lower bound builder.c, not to 0.
                        maxSize = builder.c;
                    }
                } else {
                    maxSize = 0L;
                }
                m_2 fileSystem = builder.a;
                EmptyCoroutineContext context = builder.e;
                return new f_2(maxSize, context, fileSystem, directory);
            }
            default:
                return AssignableContract.childSerializer();
        }
    }
}
