/*
 * Converter from a load-objects response to a DatabaseObject array; it takes the response's object
 * list and reads BigDB.NO_INDEX.
 */
package com.torsanex;

import java.util.ArrayList;

//enclosing class: BigDB

class BigDB$4 extends Converter.Callback<TorsaNexChannelGenerated.LoadObjectsOutput, DatabaseObject[]>
{
    @Override
    public final Object handleResult(Object entity)
    {
        ArrayList objects = ((TorsaNexChannelGenerated.LoadObjectsOutput)entity).objects;
        int size = BigDB.NO_INDEX;
        throw null;
    }
}
