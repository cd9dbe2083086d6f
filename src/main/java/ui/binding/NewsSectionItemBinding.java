/*
 * Binds a news_section_item chip: a ConstraintLayout root holding a second ConstraintLayout
 * container, an icon and two text views. inflate builds the chip from R.layout.news_section_item
 * and calls bind. bind finds the four children by id and builds the binding only when every one is
 * present. The selected and unselected views are bound together, and showing one state or the
 * other is left to the caller.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of a news section chip (news_section_item): selected and unselected labels.
 */
public final class NewsSectionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by id below the root, so it is a separate view from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView selectedIcon;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final TextView unselectedText;

  public NewsSectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull AppCompatImageView selectedIcon, @NonNull TextView selectedText, @NonNull TextView unselectedText) {
    this.rootView = rootView;
    this.container = container;
    this.selectedIcon = selectedIcon;
    this.selectedText = selectedText;
    this.unselectedText = unselectedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsSectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToParent false sizes the root for that parent without adding
    // it.
    View root = inflater.inflate(R.layout.news_section_item, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up by id in a fixed order; the first one missing is named in the
   * NullPointerException.
   */
  @NonNull
  public static NewsSectionItemBinding bind(@NonNull View rootView) {
    // id holds the id of the current lookup, so a break leaves it on the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.selectedIcon;
      AppCompatImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }
      id = R.id.selectedText;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }
      id = R.id.unselectedText;
      TextView unselectedText = ViewBindings.findChildViewById(rootView, id);
      if (unselectedText == null) {
        break missingId;
      }
      // Only reached with all four children found. rootView must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new NewsSectionItemBinding((ConstraintLayout) rootView, container, selectedIcon, selectedText, unselectedText);
    }
    // Example: if container, selectedIcon and selectedText are found but unselectedText is
    // missing, id is R.id.unselectedText and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
