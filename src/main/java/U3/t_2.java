package U3;

/**
 * kotlinx.coroutines.CoroutineScope under the name the code calls.
 */
public interface t_2 extends kotlinx.coroutines.CoroutineScope {
}
