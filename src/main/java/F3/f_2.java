package F3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda of a two-argument block under the name the code calls: d is create, j is
 * invokeSuspend.
 */
public abstract class f_2 extends SuspendLambda implements D3.d_2 {

    public f_2(D3.d_2 completion) {
        super(2, completion);
    }

    public abstract D3.d_2 d(D3.d_2 completion);

    public abstract Object j(Object result);

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        if (completion instanceof D3.d_2) {
            return d((D3.d_2) completion);
        }
        return d(new D3.d_2() {
            @Override
            public CoroutineContext getContext() {
                return completion.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                completion.resumeWith(result);
            }
        });
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return j(result);
    }
}
