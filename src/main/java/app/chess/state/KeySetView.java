/*
 * Set view of a multimap's keys that reads straight through to its backing map of key to value
 * collection, so size, emptiness, membership, equality and hashing match that map's key set.
 * Removals go through the multimap so its totalSize counter keeps matching the number of stored
 * values.
 */
package app.chess.state;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class KeySetView extends KeySetBase {
    public final Map backingMap;
    public final AbstractMultimap multimap;

    public KeySetView(AbstractMultimap multimap, BackingMap backingMap) {
        super(0);
        this.multimap = multimap;
        // Fails fast with NullPointerException on a null backing map before the field is set.
        backingMap.getClass();
        this.backingMap = backingMap;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final void clear() {
        // Clears by removing entries one by one through KeySetIterator rather than clearing the
        // map, so each removal takes the iterator's remove path.
        KeySetIterator keySetIterator = (KeySetIterator) iterator();
        while (keySetIterator.hasNext()) {
            keySetIterator.next();
            keySetIterator.remove();
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean contains(Object key) {
        return this.backingMap.containsKey(key);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean containsAll(Collection collection) {
        return this.backingMap.keySet().containsAll(collection);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return this == obj || this.backingMap.keySet().equals(obj);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.backingMap.keySet().hashCode();
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean isEmpty() {
        return this.backingMap.isEmpty();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set, java.lang.Iterable
    public final Iterator iterator() {
        return new KeySetIterator(this, this.backingMap.entrySet().iterator());
    }

    @Override // app.chess.state.KeySetBase, java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean remove(Object key) {
        // The removed collection is emptied and its size subtracted from totalSize; removing a key
        // holding 3 values from a multimap of 10 leaves 7. Returns true only if the key had at
        // least one value, so a key mapped to an empty collection reports false even though it was
        // removed.
        Collection collection = (Collection) this.backingMap.remove(key);
        if (collection != null) {
            int size = collection.size();
            collection.clear();
            this.multimap.totalSize -= size;
            if (size > 0) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        return this.backingMap.size();
    }
}
