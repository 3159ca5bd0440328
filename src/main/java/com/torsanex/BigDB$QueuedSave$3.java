/*
 * A Runnable nested in a queued save; its work is in run.
 */
package com.torsanex;

// enclosing class: BigDB$QueuedSave

class BigDB$QueuedSave$3 implements Runnable
{
    @Override
    public final void run()
    {
        throw null;
    }
}
