package com.elvania.android.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker threads for work that must stay off the UI thread.
 */
public class ExecutorManager {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void run(Runnable task) {
        EXECUTOR.execute(task);
    }
}
