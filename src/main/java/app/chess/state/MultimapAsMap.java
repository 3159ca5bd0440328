/*
 * Map view of a multimap in which each key maps to a live wrapped collection of its values, built
 * over a backing map that may be the multimap's whole map or only part of it. Reads delegate to
 * that backing map, while removals empty the underlying collections and subtract their sizes from
 * the multimap's shared totalSize. The entry set and values views are created on first request and
 * cached here; the key set is cached on the multimap itself.
 */
package app.chess.state;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

public final class MultimapAsMap extends AbstractMap {
    public transient EntrySetView entrySet;
    public final transient Map backingMap;
    public final AbstractMultimap multimap;
    public transient ValuesView values;

    public MultimapAsMap(AbstractMultimap multimap, Map backingMap) {
        this.multimap = multimap;
        this.backingMap = backingMap;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        Map map = this.multimap.backingMap;
        Map backingMap = this.backingMap;
        // When this view covers the multimap's whole map, everything is emptied at once and
        // totalSize reset to 0, with no need to count sizes.
        if (backingMap == map) {
            Iterator it = map.values().iterator();
            while (it.hasNext()) {
                ((Collection) it.next()).clear();
            }
            map.clear();
            this.multimap.totalSize = 0;
            return;
        }
        // Otherwise only this view's entries are removed, one at a time through the iterator, each
        // subtracting its collection's size; entries of sizes 2 and 4 with totalSize 10 leave 4.
        Iterator it2 = backingMap.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            Collection collection = (Collection) entry.getValue();
            AbstractMultimap abstractMultimap = this.multimap;
            Object key = entry.getKey();
            new WrappedEntry(key, abstractMultimap.createWrappedCollection(key, (Collection) entry.getValue()));
            int hasValue = collection != null ? 1 : 0;
            if (hasValue == 0) {
                throw new IllegalStateException("no calls to next() since the last call to remove()");
            }
            it2.remove();
            int size = collection.size();
            AbstractMultimap abstractMultimap2 = this.multimap;
            abstractMultimap2.totalSize -= size;
            collection.clear();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object key) {
        Map map = this.backingMap;
        // A null map throws NullPointerException here; keys the map rejects with
        // ClassCastException or NullPointerException report false instead of throwing.
        map.getClass();
        try {
            return map.containsKey(key);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        // Built on the first call and reused afterwards.
        EntrySetView set = this.entrySet;
        if (set != null) {
            return set;
        }
        EntrySetView entrySetView = new EntrySetView(this);
        this.entrySet = entrySetView;
        return entrySetView;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return this == obj || this.backingMap.equals(obj);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object key) {
        Collection collection;
        Map map = this.backingMap;
        map.getClass();
        Collection collection2 = null;
        try {
            // Same tolerance as containsKey: a rejected key yields null, as does an absent one.
            collection = (Collection) map.get(key);
        } catch (ClassCastException | NullPointerException e) {
            collection = null;
        }
        if (collection == null) {
            return null;
        }
        AbstractMultimap abstractMultimap = this.multimap;
        abstractMultimap.getClass();
        // Values are treated as Lists; a RandomAccess list gets the random-access wrapper so
        // callers keep that marker, anything else the general wrapper, both tied to the key as
        // live views.
        List<Object> list = (List) collection;
        if (list instanceof RandomAccess) {
            collection2 = new WrappedRandomAccessList(abstractMultimap, key, list, null);
        } else {
            collection2 = new WrappedCollection(abstractMultimap, key, list, null);
        }
        return collection2;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.backingMap.hashCode();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set keySet() {
        AbstractMultimap abstractMultimap = this.multimap;
        // The key set is cached on the multimap rather than here and built over the multimap's
        // whole map, so later calls return the same instance.
        KeySetView keySetView = abstractMultimap.keySetView;
        if (keySetView != null) {
            return abstractMultimap.keySetView;
        }
        AbstractMultimap abstractMultimap2 = this.multimap;
        KeySetView keySetView2 = new KeySetView(abstractMultimap2, (BackingMap) abstractMultimap2.backingMap);
        abstractMultimap2.keySetView = keySetView2;
        return abstractMultimap2.keySetView;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object key) {
        ArrayList<Object> arrayList;
        // Returns a detached ArrayList copy of the removed values, taken before the original
        // collection is cleared and its size subtracted from totalSize; null when the key was
        // absent.
        Collection collection = (Collection) this.backingMap.remove(key);
        if (collection == null) {
            return null;
        }
        AbstractMultimap abstractMultimap = this.multimap;
        abstractMultimap.getClass();
        arrayList = new ArrayList(3);
        arrayList.addAll(collection);
        int size = collection.size();
        AbstractMultimap abstractMultimap2 = this.multimap;
        abstractMultimap2.totalSize -= size;
        collection.clear();
        return arrayList;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        return this.backingMap.size();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.backingMap.toString();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Collection values() {
        ValuesView collection = this.values;
        if (collection != null) {
            return collection;
        }
        // Created on the first call and reused after.
        ValuesView valuesView = new ValuesView(this, 0);
        this.values = valuesView;
        return valuesView;
    }
}
