/*
 * Process-wide fixed thread pool that runs submitted background tasks, such as Luban's
 * compression.
 */
package com.yang.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One shared pool for background work.
 */
public final class ThreadPoolUtil {

    private static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();

    /**
     * The pool has one thread per available processor, with a minimum of two. Extra tasks wait in
     * the pool's unbounded queue.
     */
    private final ExecutorService mExecutor =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    private ThreadPoolUtil() {
    }

    public static ThreadPoolUtil getInstance() {
        return INSTANCE;
    }

    public Future<?> submit(Runnable task) {
        return mExecutor.submit(task);
    }
}
