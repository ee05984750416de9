/*
 * Holds five named public static int arrays of fixed values for other code to read; the class has
 * no other members.
 */
package app.attrs;

public abstract class StyleableAttrs {
    public static final int[] COLOR_ATTRS = {16843173, 16843551, 16844359, 2130968627, 2130969165};
    public static final int[] LAYOUT_ATTRS = {2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065,
            2130969066, 2130969067};
    public static final int[] TEXT_ATTRS = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969058, 2130969068,
            2130969069, 2130969070, 2130969767};
    public static final int[] FRAME_ATTRS = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * IMAGE_ATTRS repeats the first value of COLOR_ATTRS, so a change to that shared value
     * concerns both arrays.
     */
    public static final int[] IMAGE_ATTRS = {16843173, 16844052};
}
