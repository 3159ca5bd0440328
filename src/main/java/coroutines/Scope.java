package coroutines;

/**
 * The coroutine scope type a LaunchBlock's invoke casts its receiver to.
 */
public interface Scope extends kotlinx.coroutines.CoroutineScope {
}
