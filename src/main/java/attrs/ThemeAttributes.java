/*
 * A fixed array of twelve integer attribute identifiers in ascending order. The class is abstract,
 * so it only holds this array.
 */
package attrs;

public abstract class ThemeAttributes {
    public static final int[] themeAttributes = {
            16842948,
            16842987,
            16842993,
            2130969058,
            2130969059,
            2130969060,
            2130969061,
            2130969062,
            2130969220,
            2130969536,
            2130969598,
            2130969613};
}
