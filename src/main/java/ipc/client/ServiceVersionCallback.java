/*
 * Looks up a named service's version; one variant adds a strict flag.
 */
package ipc.client;

import android.content.Context;

public interface ServiceVersionCallback
{
    int getServiceVersion(Context context, String serviceName);

    int getServiceVersionStrict(Context context, String serviceName, boolean strict);
}
