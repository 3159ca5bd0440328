/*
 * The method reference implements CoroutineScope's single member, getCoroutineContext, so each
 * read returns Dispatchers.IO as the whole context.
 */
package app.coroutines;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * A coroutine scope on kotlinx.coroutines.Dispatchers.IO, where the move list's Save writes the database. It holds no Job
 * (as CoroutineScope(Dispatchers.IO) made at each launch): a failed save must not cancel every later one.
 */
public final class CoroutineScopes {
    public static final CoroutineScope IO = Dispatchers::getIO;

    private CoroutineScopes() {
    }
}
