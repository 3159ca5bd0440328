/*
 * Eleven shared Function0 singletons that differ only in actionId, used by ShopViewModel as the
 * initial function of each shop item. invoke switches on actionId, and every branch, including the
 * default for ids outside 0 to 10, yields Unit. Because the constants are shared, two items that
 * get the same constant hold the same function object.
 */
package app.shop;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Actions attached to the shop items; every one of them currently does nothing
public final class ShopAction extends Lambda implements Function0 {

    /**
     * For each constant ACTION_n, actionId is n, and arity is always 0 to match Function0.
     */
    public static final ShopAction ACTION_0 = new ShopAction(0, 0);
    public static final ShopAction ACTION_1 = new ShopAction(0, 1);
    public static final ShopAction ACTION_2 = new ShopAction(0, 2);
    public static final ShopAction ACTION_3 = new ShopAction(0, 3);
    public static final ShopAction ACTION_4 = new ShopAction(0, 4);
    public static final ShopAction ACTION_5 = new ShopAction(0, 5);
    public static final ShopAction ACTION_6 = new ShopAction(0, 6);
    public static final ShopAction ACTION_7 = new ShopAction(0, 7);
    public static final ShopAction ACTION_8 = new ShopAction(0, 8);
    public static final ShopAction ACTION_9 = new ShopAction(0, 9);
    public static final ShopAction ACTION_10 = new ShopAction(0, 10);

    /**
     * Only the switch in invoke reads it; ids 0 to 10 come from the constants, and any other id
     * from direct construction lands in the default branch.
     */
    public final int actionId;

    /**
     * arity is passed to Lambda as the function's parameter count; all the constants use 0.
     */
    public ShopAction(int arity, int actionId) {
        super(arity);
        this.actionId = actionId;
    }

    @Override
    public final Object invoke() {
        Object result;
        // Example: ACTION_4 takes case 4 and an instance built with id 42 takes the default, and
        // both return Unit.
        switch (this.actionId) {
            case 0:
                result = kotlin.Unit.INSTANCE;
                break;
            case 1:
                result = kotlin.Unit.INSTANCE;
                break;
            case 2:
                result = kotlin.Unit.INSTANCE;
                break;
            case 3:
                result = kotlin.Unit.INSTANCE;
                break;
            case 4:
                result = kotlin.Unit.INSTANCE;
                break;
            case 5:
                result = kotlin.Unit.INSTANCE;
                break;
            case 6:
                result = kotlin.Unit.INSTANCE;
                break;
            case 7:
                result = kotlin.Unit.INSTANCE;
                break;
            case 8:
                result = kotlin.Unit.INSTANCE;
                break;
            case 9:
                result = kotlin.Unit.INSTANCE;
                break;
            default:
                result = kotlin.Unit.INSTANCE;
        }

        return result;
    }
}
