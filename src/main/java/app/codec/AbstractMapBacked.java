/*
 * Gives a multimap value semantics by sending equals, hashCode and toString through one map view.
 * asMap casts this to MapBackedMultiMap, wraps its backing map in an AsMapView on first use and
 * caches it in a transient field, so later calls return the same view.
 */
package app.codec;

import java.util.Map;

public abstract class AbstractMapBacked implements MultiValueMap {
    public transient KeySetView keySetCache;
    public transient AsMapView asMapCache;

    public final Map asMap() {
        AsMapView view = this.asMapCache;
        if (view == null) {
            MapBackedMultiMap multiMap = (MapBackedMultiMap) this;
            AsMapView created = new AsMapView(multiMap, multiMap.backingMap);
            this.asMapCache = created;
            return created;
        }
        return view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MultiValueMap) {
            // Two instances are equal when their map views are equal, which ties equality to the
            // backing map contents rather than to identity.
            return asMap().equals(((AbstractMapBacked) obj).asMap());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return asMap().hashCode();
    }

    @Override
    public final String toString() {
        return asMap().toString();
    }
}
