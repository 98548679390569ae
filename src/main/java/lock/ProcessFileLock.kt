package lock

import java.util.concurrent.locks.ReentrantLock

/** Holds the in-process lock shared per file name and, optionally, a [LockFile] for it. */
public class ProcessFileLock(filename: String, withFileLock: Boolean) {
    public companion object {
        @JvmField
        public val locksByName: MutableMap<String, ReentrantLock> = mutableMapOf()
    }

    /**
     * Synchronizing on the companion gives every instance built for the same file name the same
     * ReentrantLock. Entries are never removed from the map.
     */
    public val lock: ReentrantLock = synchronized(Companion) {
        locksByName.getOrPut(filename) { ReentrantLock() }
    }

    public val fileLock: LockFile? = when {
        // Only created here; the file is locked only when lock() is called.
        withFileLock -> LockFile(filename)
        else -> null
    }
}
