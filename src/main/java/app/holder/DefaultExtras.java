package app.holder;

import app.util.NullChecks;

public final class DefaultExtras extends Extras {
    public DefaultExtras(Extras initialExtras) {
        NullChecks.checkNotNullParameter("initialExtras", initialExtras);
        map.putAll(initialExtras.map);
    }
    /**
     * The int argument is not read; entries always come from ExtrasDefaults.DEFAULT.
     */
    public DefaultExtras(int i) {
        Extras defaults = ExtrasDefaults.DEFAULT;
        NullChecks.checkNotNullParameter("initialExtras", defaults);
        map.putAll(defaults.map);
    }
}
