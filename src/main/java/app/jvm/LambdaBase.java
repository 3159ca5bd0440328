package app.jvm;

/**
 * kotlin.jvm.internal.Lambda under the name the shop code uses.
 */
public abstract class LambdaBase extends kotlin.jvm.internal.Lambda {

    public LambdaBase(int arity) {
        super(arity);
    }
}
