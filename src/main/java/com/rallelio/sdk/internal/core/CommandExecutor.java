package com.rallelio.sdk.internal.core;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Runs the SDK's commands one at a time on its own thread, in queue order; dispatchFirst puts a
 * command ahead of those waiting.
 */
public class CommandExecutor {

    private final LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
    private Thread worker;

    public void dispatchFirst(Runnable command) {
        queue.offerFirst(command);
        startWorker();
    }

    private synchronized void startWorker() {
        if (worker != null) {
            return;
        }
        worker = new Thread(() -> {
            while (true) {
                try {
                    queue.takeFirst().run();
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    // A failing command must not stop the commands queued after it.
                }
            }
        }, "rallelio-commands");
        worker.setDaemon(true);
        worker.start();
    }
}
