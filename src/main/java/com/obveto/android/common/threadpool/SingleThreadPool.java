/*
 * Wraps one shared single-thread executor: tasks run one at a time in the order handed in, off the
 * calling thread. A long or blocking task delays every later one; a task that throws ends that
 * thread, and the executor starts a new one for the next task.
 */
package com.obveto.android.common.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread that runs the tasks handed to it in turn. */
public final class SingleThreadPool {
    private static final SingleThreadPool INSTANCE = new SingleThreadPool();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private SingleThreadPool() {
    }

    public static SingleThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
