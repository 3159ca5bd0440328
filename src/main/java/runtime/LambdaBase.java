package runtime;

/** Stands for kotlin.jvm.internal.Lambda (the constructor takes the arity). */
public abstract class LambdaBase extends kotlin.jvm.internal.Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
