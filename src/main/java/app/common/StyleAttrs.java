/*
 * Exposes three fixed int arrays as public static fields. Only the references are final, so every
 * reader shares one array instance.
 */
package app.common;

/**
 * Holds styleable attribute arrays.
 */
public final class StyleAttrs {

    /**
     * 13 values, listed in ascending order.
     */
    public static final int[] styleableAttrs = {
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969315,
            2130969316,
            2130969317,
            2130970164,
            2130970165,
            2130970166,
            2130970184,
            2130970185
    };

    /**
     * A single-value array.
     */
    public static final int[] toolbarAttrs = new int[]{ 2130969232 };

    /**
     * Three values, also in ascending order.
     */
    public static final int[] iconAttrs = new int[]{2130968698, 2130969297, 2130970046};
}
