/*
 * Presents a string-keyed database core as an Iterable of name/value entries. toString delegates
 * to the core. Iteration copies the key list once, in the core's insertion order, and looks up
 * each value only when next reaches it.
 */
package com.torsanex;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public class DatabaseObject implements Iterable<Map.Entry<String, Object>> {
    public final DatabaseCore.ObjectDatabaseCore core;

    public DatabaseObject() {
        this.core = new DatabaseCore.ObjectDatabaseCore();
    }

    /**
     * Wraps a generated property list. The core turns it into values on first access.
     */
    public DatabaseObject(ArrayList properties) {
        this.core = new DatabaseCore.ObjectDatabaseCore(properties);
    }

    @Override
    public final Iterator iterator() {
        return new Iterator() {
            final ArrayList keys = core.getKeys(false);            
            int position = 0;

            @Override
            public final boolean hasNext() {
                return keys.size() > position;
            }

            @Override
            public final Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                final String key = (String) keys.get(position);
                position++;
                try {
                    // getProperty treats the key as a dotted path. A name containing "." is split
                    // into segments instead of being looked up directly, and a leading or trailing
                    // dot throws.
                    final BigDBValue val = core.getProperty(key, false);                    
                    return new AbstractMap.SimpleImmutableEntry(key, val == null ? null : val.getValue());
                } catch (final TorsaNexError ex) {
                }
                // Reached when the lookup throws TorsaNexError. The key is still returned, paired
                // with a null value.
                return new AbstractMap.SimpleImmutableEntry(key, null);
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
}
