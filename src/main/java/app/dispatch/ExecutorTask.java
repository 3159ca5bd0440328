/*
 * A Runnable that passes its stored request to owner.onCaptureRequest on whichever thread runs it.
 * Both branches of kind make the same call.
 */
package app.dispatch;

import app.capture.CaptureRequest;
import app.listeners.WaitingResponseListener;

public final class ExecutorTask implements Runnable {
    public final CaptureRequest request;
    public final WaitingResponseListener owner;
    public final int kind;
    public ExecutorTask(WaitingResponseListener owner, CaptureRequest request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.onCaptureRequest(this.request);
                break;
            default:
                this.owner.onCaptureRequest(this.request);
                break;
        }
    }
}
