package functions;

/** Stands for kotlin.jvm.functions.Function0 (the same type as Producer). */
public interface Callback0 extends Producer {
}
