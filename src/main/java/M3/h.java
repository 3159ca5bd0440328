package M3;

/**
 * kotlin.jvm.internal.Lambda (the base of the code's function objects).
 */
public abstract class h extends kotlin.jvm.internal.Lambda {

    public h(int arity) {
        super(arity);
    }
}
