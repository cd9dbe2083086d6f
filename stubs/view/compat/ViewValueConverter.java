// Stand-in for the AndroidX converter interface that view/compat/IdentityConverter implements (view.compat.ViewValueConverter).
package view.compat;

public interface ViewValueConverter {
    ViewValue convert(ViewValue value);
}
