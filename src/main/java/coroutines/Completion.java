package coroutines;

/**
 * The continuation a LaunchBlock resumes when it ends.
 */
public interface Completion extends kotlin.coroutines.Continuation<Object> {
}
