/*
 * Holds a one-element integer array as a shared static constant.
 */
package app.attr;

public abstract class AttrIds {
    public static final int[] attrs = {2130969001};
}
