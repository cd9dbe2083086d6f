/*
 * Turns a program_card layout into a holder of its card, image and two text views in one call.
 * inflate creates the layout against parent without attaching it, looks each view up under the new
 * root and returns them, or throws a NullPointerException naming the first missing id. With no
 * separate bind, a binding can only come from a fresh inflate, and adding the root to parent is
 * left to the caller.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of a programme, podcast or video card: the tappable card (or button), its image, the
 * name below it (subtitleView) and the presenter or author line (titleView).
 */
public final class ProgramCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Typed as plain View, so any view carrying the cardView id passes the lookup.
   */
  @NonNull
  public final View cardView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  public ProgramCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull View cardView,
      @NonNull AppCompatImageView imageView, @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates program_card detached from parent; the first view missing is named in the
   * NullPointerException.
   */
  @NonNull
  public static ProgramCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.program_card, parent, false);
    int id;
    // A break leaves id at the failed lookup: if imageView is missing, the message names
    // R.id.imageView and the two text views are never searched.
    missingId: {
      id = R.id.cardView;
      View cardView = ViewBindings.findChildViewById(root, id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(root, id);
      if (subtitleView == null) {
        break missingId;
      }
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ProgramCardBinding((ConstraintLayout) root, cardView, imageView, subtitleView, titleView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
