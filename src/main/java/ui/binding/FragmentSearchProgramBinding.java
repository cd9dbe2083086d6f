/*
 * Binds the fragment_search_program layout: the searchState, loadingText and emptyText labels and
 * the results RecyclerView, under a ConstraintLayout root. inflate creates the tree and gives its
 * root to bind, which finds each child by id in that order, casts the root and constructs the
 * instance. If any child is missing, it throws a NullPointerException with the first missing id
 * instead.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of the programme search results (fragment_search_program): the list with its loading,
 * empty and state texts.
 */
public final class FragmentSearchProgramBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView searchState;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentSearchProgramBinding(@NonNull ConstraintLayout rootView, @NonNull TextView searchState, @NonNull TextView loadingText, @NonNull TextView emptyText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchState = searchState;
    this.loadingText = loadingText;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchProgramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the layout's own root for bind; parent, if any, only supplies
    // LayoutParams until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_search_program, parent, false);
    // attachToParent true with a null parent is not allowed, since addView is called on parent.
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
  public static FragmentSearchProgramBinding bind(@NonNull View rootView) {
    int id;
    // The break carries no value, so id is assigned before each lookup to record what failed. For
    // example, if only recyclerView is missing, the three text lookups succeed and the message
    // ends in ":id/recyclerView".
    missingId: {
      id = R.id.searchState;
      TextView searchState = ViewBindings.findChildViewById(rootView, id);
      if (searchState == null) {
        break missingId;
      }
      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new FragmentSearchProgramBinding((ConstraintLayout) rootView, searchState, loadingText, emptyText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
