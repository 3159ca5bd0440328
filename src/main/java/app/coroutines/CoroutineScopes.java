package app.coroutines;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/** A coroutine scope on kotlinx.coroutines.Dispatchers.IO, where the move list's Save writes the database. */
public final class CoroutineScopes {
    public static final CoroutineScope IO = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    private CoroutineScopes() {
    }
}
