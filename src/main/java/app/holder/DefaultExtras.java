/*
 * Extras whose map starts as a copy of another Extras' entries, or of ExtrasDefaults.DEFAULT
 * through the int constructor, which ignores its argument.
 */
package app.holder;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultExtras extends Extras {
    public DefaultExtras(Extras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        map.putAll(initialExtras.map);
    }
    public DefaultExtras(int i) {
        Extras defaults = ExtrasDefaults.DEFAULT;
        Intrinsics.checkNotNullParameter(defaults, "initialExtras");
        map.putAll(defaults.map);
    }
}
