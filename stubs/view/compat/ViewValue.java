// Stand-in for the AndroidX value type that view/compat/IdentityConverter converts (view.compat.ViewValue); no members are called.
package view.compat;

public interface ViewValue {
}
