/*
 * Wraps an InputConnection so that committed rich content goes first to
 * DispatchCallback.performCommitContent. The wrapped connection gets the content only when that
 * call returns false.
 */
package inputconnection;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import content.ContentPayload;

import app.settings.DispatchCallback;

public final class CommitContentConnection extends InputConnectionWrapper {
    public final DispatchCallback callback;

    public CommitContentConnection(InputConnection target, DispatchCallback callback) {
        // Passing false makes the wrapper immutable: setTarget cannot later swap the wrapped
        // connection.
        super(target, false);
        this.callback = callback;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // For null info or below API 25 (N_MR1), the callback receives null. Otherwise the info is
        // wrapped in WrappedContentInfo inside a ContentPayload built with 20.
        ContentPayload contentPayload = (inputContentInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) ? null : new ContentPayload(20, new WrappedContentInfo(inputContentInfo));
        if (this.callback.performCommitContent(contentPayload, flags, opts)) {
            return true;
        }
        // Reached only when the callback declines, so content is never handled by both.
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
