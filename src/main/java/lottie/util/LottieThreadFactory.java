/*
 * Creates non-daemon, maximum-priority threads named lottie-<pool>-thread-<n>, where the pool
 * number comes from a static counter taken once per factory and n comes from a per-factory
 * counter. The threads join the security manager's thread group when one is installed, otherwise
 * the group of the thread that built the factory.
 */
package lottie.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class LottieThreadFactory implements ThreadFactory {
  public static final AtomicInteger poolCount = new AtomicInteger(1);
  public final ThreadGroup group;
  public final AtomicInteger threadCount = new AtomicInteger(1);
  public final String namePrefix;

  public LottieThreadFactory() {
    SecurityManager security = System.getSecurityManager();
    group = security == null ? Thread.currentThread().getThreadGroup() :
        security.getThreadGroup();
    namePrefix = "lottie-" + poolCount.getAndIncrement() + "-thread-";
  }

  @Override
  public Thread newThread(Runnable r) {
    String threadName = namePrefix + threadCount.getAndIncrement();
    Thread thread = new Thread(group, r, threadName, 0);
    thread.setDaemon(false);
    thread.setPriority(Thread.MAX_PRIORITY);
    return thread;
  }
}
