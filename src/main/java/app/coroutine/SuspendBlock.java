/*
 * Base for suspend lambdas of arity 2: the two-argument create drops the receiver and calls the
 * one-argument create that subclasses supply; being final, it cannot be replaced.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * A two-argument suspend block (a kotlin.coroutines.jvm.internal.SuspendLambda). Its blocks override only
 * create(Continuation), so a launch's create(receiver, completion) is handed on to it.
 */
public abstract class SuspendBlock extends SuspendLambda {

    public SuspendBlock(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        return create(completion);
    }
}
