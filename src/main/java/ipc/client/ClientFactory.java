/*
 * Factory making a ClientHandle from a context, name and version callback.
 */
package ipc.client;

import handle.ClientHandle;

import android.content.Context;

public interface ClientFactory
{
    ClientHandle createClient(Context context, String clientName, ServiceVersionCallback callback);
}
