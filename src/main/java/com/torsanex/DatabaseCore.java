/*
 * Holds a table of values keyed by String (object cores) or by integer index (array cores). The
 * table is built lazily from a generated property list into the LinkedHashMap cache. getProperty
 * splits a dotted path such as "a.b.c", and getAt walks one segment per nested Obj or Array value.
 * appendTo renders the table as indented text: object cores as braces around name: value lines,
 * array cores as brackets listing every index from 0 up to the highest key. Subclasses supply
 * parseKey and getEntries, and the base class tells the two kinds apart by whether parseKey
 * returns a String.
 */
package com.torsanex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

abstract class DatabaseCore<K extends Comparable<K>> {
    /**
     * Entries in insertion order. A null cache means getEntries builds it from properties on its
     * next call.
     */
    public LinkedHashMap cache;

    public DatabaseCore() {
        cache = null;
    }

    public abstract Comparable parseKey(String s);

    public abstract Map getEntries();

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        appendTo("", sb);
        return sb.toString();
    }

    /**
     * A path that starts or ends with "." is rejected before splitting. A missing segment anywhere
     * gives null, or an error when mustExist is set. getAt throws when a middle segment is neither
     * an object nor an array.
     */
    public final BigDBValue getProperty(final String path, final boolean mustExist) throws TorsaNexError {
        if (path.endsWith(".") || path.startsWith("."))
            throw new TorsaNexError(ErrorCode.GeneralError, "Malformed property expression: " + path);
       
        final String[] segments = path.split("\\.");        
        if (segments.length < 0)
            throw new TorsaNexError(ErrorCode.GeneralError, "You didn't specify a property.");
        
        final BigDBValue at = this.getAt(0, segments);
        if (at != null) {
            return at;
        }
        if (mustExist) {
            throw new TorsaNexError(ErrorCode.GeneralError, "Property does not exist: " + path);
        }
        return null;
    }

    /**
     * Works recursively. At the last segment it looks the key up directly; otherwise it descends
     * into the nested core with depth + 1. For "a.b" on an object core, depth 0 finds "a" and, if
     * that is an Obj, its core fetches "b" at depth 1.
     */
    public final BigDBValue getAt(final int depth, final String[] path) throws TorsaNexError {        
        final Comparable key = this.parseKey(path[depth]);
        if (depth == path.length - 1) {            
            final Map entries = this.getEntries();
            if (entries.containsKey(key)) {
                return (BigDBValue) entries.get(key);
            }
            return null;
        } else {
            final Map entries = this.getEntries();
            if (entries.containsKey(key)) {
                final BigDBValue v = (BigDBValue) entries.get(key);             
                if (v.type == BigDBValueType.Obj) {
                    return v.asObject().core.getAt(depth + 1, path);
                }
                if (v.type == BigDBValueType.Array) {
                    return v.asArray().core.getAt(depth + 1, path);
                }
                // Builds the path up to the failing segment. For "a.b.c" failing at "b", failingPath is
                // "a.b".
                String failingPath = "";
                for (int i = 0; i != depth + 1; ++i) {
                    failingPath = failingPath + ((i == 0) ? "" : ".") +  path[i];
                }
                final StringBuilder sb = new StringBuilder();
                for (int i = 0; i < path.length; ++i) {
                    if (i != 0) {
                        sb.append(".");
                    }
                    sb.append(path[i]);            
                }
                throw new TorsaNexError(ErrorCode.GeneralError ,"Cannot access " + sb.toString() + " because " + failingPath + " is not an object, but rather of type: " + v.type);
              
            } else {
                // A missing middle segment returns null instead of throwing.
                return null;
            }
        }
    }

    /**
     * Returns a copy of the current keys, in insertion order, or in natural order when sorted is
     * true.
     */
    public final ArrayList getKeys(boolean sorted) {
        final ArrayList keys = new ArrayList(getEntries().keySet());
        if (sorted) {
            Collections.sort(keys);
        }
        return keys;
    }

    public final void appendTo(final String indent, final StringBuilder sb) {
        // parseKey("1") is a String only in object cores, so this test chooses the object layout.
        // Array cores parse it to the integer 1.
        if (parseKey("1") instanceof String) {
            sb.append("{\n");
            final Iterator iterator = getEntries().entrySet().iterator();
            int idx = 0;
            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry) iterator.next();
                // The separator goes before every entry but the first, so there is no trailing
                // comma.
                if (idx != 0) {
                    sb.append(", \n");
                }
                sb.append(indent);
                sb.append("\t");
                sb.append(entry.getKey());
                sb.append(": ");
                ((BigDBValue) entry.getValue()).appendTo(indent + "\t", sb);
                idx++;
            }
            sb.append("\n");
            sb.append(indent);
            sb.append("}");
        } else {
            final ArrayList keys = this.getKeys(true);
            sb.append("[\n");
            if (keys.size() > 0) {
                // Prints every index from 0 to the highest key, with <null> for gaps. Keys {0, 2}
                // print "0: value", "1: <null>", "2: value".
                for (int highestKey = (int) keys.get(keys.size() - 1), i = 0; i <= highestKey; ++i) {
                    sb.append(indent);
                    sb.append("\t");
                    sb.append(i);
                    sb.append(": ");
                   
                    if (keys.contains(i)) {
                        ((BigDBValue) getEntries().get(i)).appendTo(indent + "\t", sb);
                    } else {
                        sb.append("<null>");
                    }                    
                    // A comma follows each index except the highest.
                    if (i < highestKey) {
                        sb.append(", ");
                    }                    
                    sb.append("\n");
                }
            }
            sb.append(indent);
            sb.append("]");
        }
    }

    public static class ArrayDatabaseCore extends DatabaseCore<Integer> {
        public ArrayList properties;

        /**
         * Starts with an empty cache, so getEntries returns it as is and never reads properties.
         */
        public ArrayDatabaseCore() {
            cache = new LinkedHashMap();
        }

        /**
         * Leaves cache null. getEntries then builds it from properties on the first call, or
         * creates an empty map while properties is null.
         */
        public ArrayDatabaseCore(int i) {
        }

        @Override
        public final Comparable parseKey(String key) {
            Comparable i;
            try {
                i = Integer.parseInt(key);
            } catch (final NumberFormatException ex) {
                i = -1;
            }
            return i;
        }

        @Override
        public final Map getEntries() {                        
            if (cache == null) {
                if (properties == null) {
                    cache = new LinkedHashMap();
                    return cache;
                } else {
                    cache = new LinkedHashMap(properties.size());
                    final Iterator iterator = properties.iterator();
                    while (iterator.hasNext()) {
                        final TorsaNexChannelGenerated.ArrayProperty prop = (TorsaNexChannelGenerated.ArrayProperty) iterator.next();
                        cache.put(prop.index, BigDBValue.fromValueObject(prop.value));
                    }
                }
            }
            return cache;
        }
    }

    public static class ObjectDatabaseCore extends DatabaseCore<String> {
        public ArrayList properties;

        /**
         * Keeps the property list as given. Converting it into values waits until the first
         * getEntries call.
         */
        public ObjectDatabaseCore(ArrayList properties) {
            this.properties = properties;
            cache = null;
        }

        /**
         * Starts with a ready, empty cache and leaves properties null.
         */
        public ObjectDatabaseCore() {
            cache = new LinkedHashMap();
        }

        @Override
        public final Comparable parseKey(String key) {
            return key;
        }

        @Override
        public final Map getEntries() {            
            Object prop;
            if (cache == null) {
                if (properties == null) {
                    cache = new LinkedHashMap();
                    return cache;
                } else {
                    cache = new LinkedHashMap(properties.size());
                    for (Iterator iterator = properties.iterator(); iterator.hasNext();) {
                        prop = (TorsaNexChannelGenerated.ObjectProperty) iterator.next();
                        cache.put(((TorsaNexChannelGenerated.ObjectProperty) (prop)).name, BigDBValue.fromValueObject(((TorsaNexChannelGenerated.ObjectProperty) (prop)).value));
                    }
                }
            }
            return cache;
        }
    }

    public enum DeepAction {
        Get, Set, Remove
    }
}
