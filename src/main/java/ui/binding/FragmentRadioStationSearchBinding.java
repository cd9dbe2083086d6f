/*
 * Binds the fragment_radio_station_search layout: the TopBar component, the search input, the
 * stations RecyclerView and the emptyState text, under a ConstraintLayout root. inflate builds the
 * tree and passes its root to bind, which resolves the children by id in the order topBar,
 * searchInput, recyclerView, emptyState. All four must be present; otherwise a
 * NullPointerException naming the first missing id is thrown and no binding is made.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.topBar.TopBar;

/**
 * Binding of the radio station search screen (fragment_radio_station_search): top bar, search
 * field, the stations list and the text shown when no station matches.
 */
public final class FragmentRadioStationSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyState;

  public FragmentRadioStationSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TopBar topBar, @NonNull AppCompatEditText searchInput, @NonNull RecyclerView recyclerView, @NonNull TextView emptyState) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.searchInput = searchInput;
    this.recyclerView = recyclerView;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioStationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout root is inflated unattached so that inflate returns it rather than parent,
    // keeping bind's input the screen's own root.
    View root = inflater.inflate(R.layout.fragment_radio_station_search, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is then called on it.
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
  public static FragmentRadioStationSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still naming it. For example, a tree with
    // topBar and searchInput but no list leaves id as R.id.recyclerView and never looks for
    // emptyState.
    missingId: {
      id = R.id.topBar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.searchInput;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The cast assumes the root view is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentRadioStationSearchBinding((ConstraintLayout) rootView, topBar, searchInput, recyclerView, emptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
