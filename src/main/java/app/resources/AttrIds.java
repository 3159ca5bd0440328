/*
 * Groups attribute id values into named int arrays held as public static constants; the abstract
 * class has no methods and is only read for these arrays.
 */
package app.resources;

public abstract class AttrIds {
    public static final int[] idAttrs = {16842960, 2130968964, 2130969018, 2130969029, 2130969216, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969535};
    public static final int[] nameAttrs = {16842755, 16843245, 2130968637, 2130969453};
    public static final int[] autoVerifyAttrs = {16844014, 2130968578, 2130969384, 2130969837};
    public static final int[] singleAttr = {2130969615};
    public static final int[] labelAttrs = {16842753, 16842960, 2130969541};
}
