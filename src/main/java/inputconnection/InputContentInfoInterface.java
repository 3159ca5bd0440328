/*
 * Accessors for committed content that callers can use without touching InputContentInfo; getInfo
 * exposes the underlying object.
 */
package inputconnection;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentInfoInterface {
    ClipDescription getDescription();

    Uri getContentUri();

    Uri getLinkUri();

    void requestPermission();

    Object getInfo();
}
