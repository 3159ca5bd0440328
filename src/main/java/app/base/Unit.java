package app.base;

/**
 * kotlin.Unit under the name the shop code imports.
 */
public final class Unit {

    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {
    }
}
