/*
 * Queues a capture request onto the owner's executor and returns a label for the operation. Mode 0
 * yields addCaptureRequestOptions and any other mode yields clearCaptureRequestOptions. Both post
 * an ExecutorTask holding the owner and request, and the method returns as soon as execute
 * returns.
 */
package app.dispatch;

import app.capture.CaptureOptions;
import app.capture.CaptureRequest;
import app.listeners.WaitingResponseListener;

import java.util.concurrent.Executor;

public final class CaptureOptionsListener implements CaptureOptions {
    public final WaitingResponseListener owner;
    public final int mode;
    public CaptureOptionsListener(WaitingResponseListener owner, int kind) {
        this.mode = kind;
        this.owner = owner;
    }

    @Override
    public final String captureOption(CaptureRequest request) {
        switch (this.mode) {
            case 0: {
                WaitingResponseListener owner = this.owner;
                ExecutorTask task = new ExecutorTask(owner, request, 0);
                ((Executor) owner.executor).execute(task);
                return "addCaptureRequestOptions";
            }
            default: {
                WaitingResponseListener owner = this.owner;
                ExecutorTask task = new ExecutorTask(owner, request, 1);
                ((Executor) owner.executor).execute(task);
                return "clearCaptureRequestOptions";
            }
        }
    }
}
