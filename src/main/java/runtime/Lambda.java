package runtime;

/** Stands for kotlin.jvm.internal.Lambda (the constructor takes the arity). */
public abstract class Lambda extends kotlin.jvm.internal.Lambda<Object> {
    public Lambda(int arity) {
        super(arity);
    }
}
