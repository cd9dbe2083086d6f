/*
 * Binds a program_highlight layout: inflate creates it without attaching, optionally adds it to
 * parent and passes the root to bind. bind finds the card, image and two text views under that
 * root and returns them in a holder, or throws a NullPointerException naming the first id it could
 * not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of a highlighted programme in the search results (program_highlight): the card with the
 * programme's image, name and presenter.
 */
public final class ProgramHighlightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView presenterText;

  public ProgramHighlightBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageView, @NonNull TextView nameText, @NonNull TextView presenterText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.nameText = nameText;
    this.presenterText = presenterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramHighlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate returning the layout root, which bind casts, instead of parent.
    View root = inflater.inflate(R.layout.program_highlight, parent, false);
    // attachToParent true needs a non-null parent.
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
  public static ProgramHighlightBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return and reaches the throw with id set to the failed lookup. With the
    // card and image found but tvProgramHighlightName missing, id is that id and the presenter
    // text is never searched.
    missingId: {
      id = R.id.cvProgramHighlight;
      // findChildViewById looks into the subtrees of rootView's children, never rootView itself.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivProgramHighlight;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvProgramHighlightName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvProgramHighlightPresenter;
      TextView presenterText = ViewBindings.findChildViewById(rootView, id);
      if (presenterText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ProgramHighlightBinding((ConstraintLayout) rootView, cardView, imageView, nameText, presenterText);
    }
    // getResourceName runs only on this path and gives the package:type/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
