/*
 * Converter from a load-index-range response to a DatabaseObject array; it takes the response's
 * object list and reads BigDB.NO_INDEX.
 */
package com.torsanex;

import java.util.ArrayList;

//enclosing class: BigDB

class BigDB$8 extends Converter.Callback<TorsaNexChannelGenerated.LoadIndexRangeOutput, DatabaseObject[]>
{
    @Override
    public final Object handleResult(Object result)
    {
        ArrayList localArrayList = ((TorsaNexChannelGenerated.LoadIndexRangeOutput)result).objects;
        int i = BigDB.NO_INDEX;
        throw null;
    }
}
