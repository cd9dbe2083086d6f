/*
 * A converter that returns the value it is given, unchanged.
 */
package view.compat;

public final class IdentityConverter implements ViewValueConverter {
    @Override
    public final ViewValue convert(ViewValue multipleValue) {
        return multipleValue;
    }
}
