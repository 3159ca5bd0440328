/*
 * Converter for a delete-objects response with a Void result; it casts the response and returns
 * null.
 */
package com.torsanex;

//enclosing class: BigDB

class BigDB$9 extends Converter.Callback<TorsaNexChannelGenerated.DeleteObjectsOutput, Void>
{
    @Override
    public final Object handleResult(Object result)
    {
        TorsaNexChannelGenerated.DeleteObjectsOutput deleteObjectsOutput = (TorsaNexChannelGenerated.DeleteObjectsOutput)result;
        return null;
    }
}
