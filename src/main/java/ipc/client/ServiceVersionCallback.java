package ipc.client;

import android.content.Context;

/**
 * Passed to ClientFactory.createClient to look up service versions by name.
 */
public interface ServiceVersionCallback
{
    int getServiceVersion(Context context, String service_name);

    int getServiceVersionStrict(Context context, String service_name, boolean strict);
}
