package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for layouts with a header and a footer inside a root ViewGroup.
 */
public final class HeaderFooterBinding implements ViewBinding {
  // Shared by several layouts; selects the type of the root view.
  public final int mode;

  public final ViewGroup rootView;

  public final View header;

  public final View footer;

  public HeaderFooterBinding(ViewGroup rootView, View header, View footer, int mode) {
    this.mode = mode;
    this.rootView = rootView;
    this.header = header;
    this.footer = footer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Only mode 0 expects a LinearLayout root. Any other value casts to ConstraintLayout and
    // throws ClassCastException on a different type.
    switch (mode) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }
}
