package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * A two-argument suspend block started with launch. Its blocks give their fresh copy through create(Completion), so a
 * launch's create(receiver, completion) hands its completion on to it, wrapped as a Completion where it is not one.
 */
public abstract class LaunchBlock extends SuspendLambda implements Completion {

    public LaunchBlock(Completion completion) {
        super(2, completion);
    }

    public abstract Completion create(Completion completion);

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        if (completion instanceof Completion) {
            return create((Completion) completion);
        }
        return create(new Completion() {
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
}
