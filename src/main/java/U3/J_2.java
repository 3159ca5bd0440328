package U3;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/**
 * kotlinx.coroutines.GlobalScope under the name the code calls.
 */
public final class J_2 {

    public static final CoroutineScope E = GlobalScope.INSTANCE;

    private J_2() {
    }
}
