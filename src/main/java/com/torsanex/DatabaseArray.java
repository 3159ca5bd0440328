/*
 * Wraps an integer-keyed database core so that its values can be iterated in ascending index
 * order. toString delegates to the core.
 */
package com.torsanex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class DatabaseArray implements Iterable<Object> {
    public int count;
    public DatabaseCore.ArrayDatabaseCore core;

    public DatabaseArray() {
        count = 0;
        core = new DatabaseCore.ArrayDatabaseCore();
    }

    @Override
    public final Iterator iterator() {
        return new Iterator<Object>() {
            // Keys are copied and sorted once, when the iterator is created, so entries added
            // afterwards are not visited.
            final ArrayList keys = core.getKeys(true);
            int position = 0;

            @Override
            public final Object next() {
                if (false == hasNext())
                    throw new NoSuchElementException();

                // The position moves forward before the value is resolved, so a failed lookup
                // still advances to the next key.
                int key = ((Integer) keys.get(position)).intValue();
                position++;
                BigDBValue val;
                try {
                    val = core.getEntries().containsKey(key) ? (BigDBValue) core.getEntries().get(key) : null;

                    return val.getValue();
                } catch (final TorsaNexError ex) {
                }
                // Reached when getValue throws TorsaNexError; that element comes back as null.
                return null;
            }

            @Override
            public final boolean hasNext() {
                return keys.size() > position;
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public final String toString() {
        return core.toString();
    }

    public DatabaseArray(int i) {
    }
}
