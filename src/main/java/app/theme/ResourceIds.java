/*
 * Two constant arrays of resource ids; extendedAttrs shares three of its entries with basicAttrs.
 */
package app.theme;

public final class ResourceIds {
    public static final int[] basicAttrs = new int[]{2130968639, 2130968696, 2130968697, 2130969335};
    public static final int[] extendedAttrs = new int[]{2130968639, 2130968667, 2130968696, 2130968697, 2130969247};
}
