package functions;

/** Stands for kotlin.jvm.functions.Function2 (the same type as PurchaseHandler). */
public interface Callback2 extends PurchaseHandler {
}
