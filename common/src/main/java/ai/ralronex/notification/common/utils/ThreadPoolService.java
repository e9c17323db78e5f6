/*
 * Shares one fixed-size thread pool for running tasks asynchronously, sized to the processor count
 * when the class loads. Tasks beyond the thread count wait in the pool's queue.
 */
package ai.ralronex.notification.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolService {
    public static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();
    private static final ExecutorService ThreadPool = Executors.newFixedThreadPool(AVAILABLE_PROCESSORS);

    public static void execute(Runnable runnable) {
        ThreadPool.execute(runnable);
    }
}
