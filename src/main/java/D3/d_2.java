package D3;

/**
 * kotlin.coroutines.Continuation under the name the code calls.
 */
public interface d_2 extends kotlin.coroutines.Continuation<Object> {
}
