/*
 * Removes from a set every element found in a collection, choosing the loop by size. When c is a
 * set larger than the target, it walks the target and checks membership in c; otherwise it removes
 * each element of c from the target. It returns whether anything was removed.
 */
package app.codec;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class SetHelper {
    public static boolean removeAllImpl(Set set, Collection c) {
        Objects.requireNonNull(c);
        // A CollectionView is unwrapped first, so the size comparison and membership checks run on
        // the underlying collection.
        if (c instanceof CollectionView) {
            c = ((CollectionView) c).view();
        }

        if ((c instanceof Set) && c.size() > set.size()) {
            boolean changed = false;
            Iterator iterator = set.iterator();
            Objects.requireNonNull(c);

            while (iterator.hasNext()) {
                if (c.contains(iterator.next())) {
                    iterator.remove();
                    changed = true;
                }
            }

            return changed;
        } else {
            boolean changed = false;

            for (Iterator it = c.iterator(); it.hasNext(); changed |= set.remove((Object) it.next())) {
            }

            return changed;
        }
    }
}
