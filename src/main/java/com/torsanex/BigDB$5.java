/*
 * Converter from a create-objects response to a single DatabaseObject; it takes the response's
 * object list and reads BigDB.NO_INDEX.
 */
package com.torsanex;

import java.util.ArrayList;

//enclosing class: BigDB

class BigDB$5 extends Converter.Callback<TorsaNexChannelGenerated.CreateObjectsOutput, DatabaseObject>
{
    @Override
    public final Object handleResult(Object entity)
    {
        ArrayList objects = ((TorsaNexChannelGenerated.CreateObjectsOutput)entity).objects;
        int size = BigDB.NO_INDEX;
        throw null;
    }
}
