/*
 * Converter from a load-matching-objects response to a single DatabaseObject; it takes the
 * response's object list and reads BigDB.NO_INDEX.
 */
package com.torsanex;

import java.util.ArrayList;

//enclosing class: BigDB

class BigDB$7 extends Converter.Callback<TorsaNexChannelGenerated.LoadMatchingObjectsOutput, DatabaseObject>
{
    @Override
    public final Object handleResult(Object result)
    {
        ArrayList arrayList = ((TorsaNexChannelGenerated.LoadMatchingObjectsOutput)result).objects;
        int size = BigDB.NO_INDEX;
        throw null;
    }
}
