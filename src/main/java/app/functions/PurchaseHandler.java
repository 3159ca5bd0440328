package app.functions;

/**
 * kotlin.jvm.functions.Function2 under the name the shop code uses.
 */
public interface PurchaseHandler extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
