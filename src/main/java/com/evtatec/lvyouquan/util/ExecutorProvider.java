/*
 * Supplies two executors: one background thread that runs submitted tasks one at a time in
 * submission order, and one that posts tasks to the main looper's queue so they run on the UI
 * thread. Each instance starts its own background thread.
 */
package com.evtatec.lvyouquan.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorProvider {
    private Executor ioExecutor;
    private Executor mainExecutor;

    public ExecutorProvider() {
        ioExecutor = Executors.newSingleThreadExecutor();
        mainExecutor = new MainThreadExecutor();
    }

    public Executor getIoExecutor() {
        return ioExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
