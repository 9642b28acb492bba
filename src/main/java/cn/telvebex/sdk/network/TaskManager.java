package cn.telvebex.sdk.network;

import java.util.concurrent.LinkedBlockingQueue;

/** The queue that runs the SDK's requests one after another on a worker thread, once started. */
public final class TaskManager {

    private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<Runnable>();
    private Thread worker;

    public synchronized void start() {
        // A second start is ignored, so there is never more than one worker.
        if (worker != null) return;
        worker = new Thread("GameBillingTasks") {
            @Override
            public void run() {
                while (true) {
                    try {
                        tasks.take().run();
                    } catch (InterruptedException ex) {
                        return;
                    } catch (RuntimeException ex) {
                        // A task that throws does not stop the tasks queued after it.
                        ex.printStackTrace(); // keep running the tasks queued after this one
                    }
                }
            }
        };
        // As a daemon the worker does not keep the process alive.
        worker.setDaemon(true);
        worker.start();
    }

    public void post(Runnable task) {
        // Tasks posted before start wait in the queue and run once start is called.
        tasks.add(task);
    }
}
