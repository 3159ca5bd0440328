/*
 * Iterator over BuyItemInfo entries. Its remove always throws UnsupportedOperationException, so
 * callers cannot delete entries through it.
 */
package com.torsanex;

import java.util.Iterator;

// enclosing class: BuyItemInfo

class BuyItemInfo$1 implements Iterator
{
    @Override
    public final boolean hasNext()
    {
        throw null;
    }

    @Override
    public final Object next()
    {
        throw null;
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException();
    }
}
