/*
 * Binds the interests screen layout: a close icon, two RecyclerViews, an empty-state text and a
 * button under a ConstraintLayout root. inflate produces the view from
 * R.layout.my_interests_layout and defers to bind. bind finds the five children by id in order and
 * builds the binding only when all are present. The binding holds references only; it does not
 * decide whether the recyclers or the empty text are shown.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of the interests screen (my_interests_layout): favourite stations and interests lists,
 * the empty text and the action button.
 */
public final class MyInterestsLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * The binding sets neither an adapter nor a layout manager on this or the next RecyclerView. The
   * caller must set both on each before it can display items.
   */
  @NonNull
  public final RecyclerView stationsRecycler;

  @NonNull
  public final RecyclerView interestsRecycler;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final AppCompatButton button;

  public MyInterestsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull RecyclerView stationsRecycler, @NonNull RecyclerView interestsRecycler, @NonNull TextView textEmpty, @NonNull AppCompatButton button) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.stationsRecycler = stationsRecycler;
    this.interestsRecycler = interestsRecycler;
    this.textEmpty = textEmpty;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyInterestsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, which may be null, only provides layout params here; the root is returned
    // detached unless the next step adds it.
    View root = inflater.inflate(R.layout.my_interests_layout, parent, false);
    // Setting attachToParent requires a non-null parent, since addView is called on it.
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
  public static MyInterestsLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so once a lookup fails it still holds that view's id for the
    // message.
    int id;
    missingId: {
      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.stationsRecycler;
      RecyclerView stationsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stationsRecycler == null) {
        break missingId;
      }
      id = R.id.interestsRecycler;
      RecyclerView interestsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (interestsRecycler == null) {
        break missingId;
      }
      id = R.id.textEmpty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      // Only reached when all five views exist. A root that is not a ConstraintLayout fails this
      // cast with ClassCastException.
      return new MyInterestsLayoutBinding((ConstraintLayout) rootView, closeButton, stationsRecycler, interestsRecycler, textEmpty, button);
    }
    // Example: if closeButton, both recyclers and textEmpty are found but button is missing, id is
    // R.id.button and the message ends in "id/button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
