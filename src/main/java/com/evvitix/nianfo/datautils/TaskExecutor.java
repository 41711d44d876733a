/*
 * Lazily creates one shared holder of two thread pools: a fixed pool of five threads for bounded
 * background work and a cached pool that grows on demand. getInstance builds the holder with
 * double-checked locking on the class. destroy drops it, so the next getInstance call creates
 * fresh pools.
 */
package com.evvitix.nianfo.datautils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static TaskExecutor instance;
    private ExecutorService fixedPool;
    private ExecutorService cachedPool;

    private TaskExecutor() {
        fixedPool = Executors.newFixedThreadPool(5);
        cachedPool = Executors.newCachedThreadPool();
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.release();
        }
        instance = null;
    }

    private void release() {
        fixedPool = null;
        cachedPool = null;
        instance = null;
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * At most five runnables run at once here; further ones wait in the pool's queue until a
     * thread frees up.
     */
    public void executeFixed(Runnable runnable) {
        fixedPool.execute(runnable);
    }

    /**
     * Reuses an idle thread when one exists, otherwise starts a new one, so bursts are not queued.
     */
    public void executeCached(Runnable runnable) {
        cachedPool.execute(runnable);
    }

}
