/*
 * Byte source that wraps a delegate and changes its behaviour by kind. With kind 0, the state is a
 * ByteQuota: each read is capped at the bytes left, deducts what was read, and returns -1 once the
 * quota is zero. With kind 1, closing first reports the close to the StreamHolder's owner, then
 * closes the delegate. Any other kind reads and closes straight through, and timeout and toString
 * always defer to the delegate.
 */
package app.io;

import java.io.IOException;

import app.http.StreamHolder;
import app.quota.ByteQuota;
import app.stream.ByteSource;
import app.stream.SegmentBuffer;
import app.stream.TimeoutPolicy;

public final class ForwardingSource implements ByteSource {
    public final int kind;
    public final Object state;
    public final ByteSource delegate;

    public ForwardingSource(Object state, ByteSource delegate, int kind) {
        this.kind = kind;
        this.state = state;
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    public final long readUnchecked(SegmentBuffer sink, long byteCount) {
        return this.delegate.read(sink, byteCount);
    }

    @Override
    public final TimeoutPolicy timeout() {
        return this.delegate.timeout();
    }

    @Override
    public long read(SegmentBuffer sink, long byteCount) {
        switch (this.kind) {
            case 0:
                // Reads are capped at the bytes still left in the quota.
                ByteQuota quota = (ByteQuota) this.state;
                int remaining = quota.remaining;
                long result = -1L;
                if (remaining != 0) {
                    // For example, with 10 bytes left and a request of 100, at most 10 are read;
                    // reading 4 then leaves 6.
                    long count = this.delegate.read(sink, Math.min(byteCount, remaining));
                    // The delegate's end of stream (-1) leaves the quota untouched and is passed
                    // on.
                    if (count != -1L) {
                        quota.remaining = (int) (quota.remaining - count);
                        result = count;
                    }
                }
                return result;
            default:
                return readUnchecked(sink, byteCount);
        }
    }

    @Override
    public void close() throws IOException {
        switch (this.kind) {
            case 1:
                StreamHolder holder = (StreamHolder) this.state;
                // The owner is notified before the delegate is closed.
                holder.owner.onStreamClosed(false, holder);
                closeDelegate();
                return;
            default:
                closeDelegate();
                return;
        }
    }

    public final void closeDelegate() throws IOException {
        this.delegate.close();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "(" + this.delegate.toString() + ")";
    }
}
