/*
 * Thread whose behaviour is fixed by the constructor used. The group constructor makes an idle
 * thread that parks at the lowest priority until interrupted. The name-only constructor makes a
 * worker that takes PendingTaskQueue entries and processes them forever.
 */
package ipc.client;

import android.os.Process;

import tasks.PendingTaskQueue;

public final class ModeThread extends Thread
{
    private final int mode;

    public ModeThread(final ThreadGroup group, final String name) {
        super(group, name);
        this.mode = 0;
    }

    public ModeThread(final String name) {
        super(name);
        this.mode = 1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Idle at the lowest priority until interrupted
                Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
                synchronized (this) {
                    try {
                        while (true) {
                            // Looping on wait guards against spurious wakeups; only an interrupt
                            // ends the thread.
                            this.wait();
                        }
                    }
                    catch (InterruptedException ex) {
                        return;
                    }
                }
            }
            case 1:
                // Process pending tasks forever; interrupts are ignored
                while (true) {
                    try {
                        while (true) {
                            final PendingTaskQueue pendingTask = PendingTaskQueue.take();
                            // A null from take is skipped rather than processed.
                            if (pendingTask == null) {
                                continue;
                            }
                            // Each task runs on this thread in turn, so a slow task delays every
                            // later one.
                            pendingTask.process();
                        }
                    }
                    catch (InterruptedException ex2) {}
                }
        }
    }
}
