/*
 * Callback for a save-object-changes request. onSuccess casts the untyped result to the save
 * output type, and onError receives the failure as a TorsaNexError.
 */
package com.torsanex;

// enclosing class: BigDB$QueuedSave

class BigDB$QueuedSave$2 extends Callback<TorsaNexChannelGenerated.SaveObjectChangesOutput>
{
    @Override
    public final void onSuccess(Object entity)
    {
        TorsaNexChannelGenerated.SaveObjectChangesOutput output = (TorsaNexChannelGenerated.SaveObjectChangesOutput)entity;
        throw null;
    }

    @Override
    public final void onError(TorsaNexError error)
    {
        throw null;
    }
}
