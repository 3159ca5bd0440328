/*
 * Adapts the platform InputContentInfo to InputContentInfoInterface. Every accessor delegates to
 * the held info, and getInfo returns that same object. An instance either wraps an existing info
 * or builds a new one from a content URI, a description and a link URI.
 */
package inputconnection;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class WrappedContentInfo implements InputContentInfoInterface {
    public final InputContentInfo info;

    public WrappedContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
        // InputContentInfo was added in API 25, so this constructor needs that level at run time.
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override // inputconnection.InputContentInfoInterface
    public final ClipDescription getDescription() {
        return this.info.getDescription();
    }

    @Override // inputconnection.InputContentInfoInterface
    public final Uri getContentUri() {
        return this.info.getContentUri();
    }

    @Override // inputconnection.InputContentInfoInterface
    public final void requestPermission() {
        this.info.requestPermission();
    }

    @Override // inputconnection.InputContentInfoInterface
    public final Uri getLinkUri() {
        return this.info.getLinkUri();
    }

    @Override // inputconnection.InputContentInfoInterface
    public final Object getInfo() {
        return this.info;
    }

    public WrappedContentInfo(Object info) {
        // The cast throws ClassCastException for anything that is not an InputContentInfo. A null
        // passes through, and later accessor calls then throw NullPointerException.
        this.info = (InputContentInfo) info;
    }
}
