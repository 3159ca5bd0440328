package app.concurrent;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/**
 * kotlinx.coroutines.GlobalScope under the name the shop code uses.
 */
public final class CoroutineScopes {

    public static final CoroutineScope GLOBAL = GlobalScope.INSTANCE;

    private CoroutineScopes() {
    }
}
