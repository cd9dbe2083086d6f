package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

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

  /**
   * A suggestion row of the search dialog (search_suggestion_item, mode 4): the header is the
   * whole row, which takes the taps, and the footer is the suggestion's TextView.
   */
  @NonNull
  public static HeaderFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_suggestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    TextView footer = ViewBindings.findChildViewById(root, R.id.tvSuggestion);
    if (footer == null) {
      String missingId = root.getResources().getResourceName(R.id.tvSuggestion);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new HeaderFooterBinding((ConstraintLayout) root, root, footer, 4);
  }
}
