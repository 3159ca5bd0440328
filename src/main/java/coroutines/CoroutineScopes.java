package coroutines;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/** Stands for kotlinx.coroutines.GlobalScope.INSTANCE. */
public final class CoroutineScopes {
    public static final CoroutineScope INSTANCE = GlobalScope.INSTANCE;

    private CoroutineScopes() {
    }
}
