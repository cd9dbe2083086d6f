/*
 * Binds one day page of the schedule: inflate builds the view tree and bind finds the
 * GrillRecyclerView and the title view. The title view is wrapped in its own
 * GrillEmptyTitleBinding, so its nested text is reached through the title field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.nordetor.ser.presentation.components.recyclerGrill.GrillRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of one day page of the schedule (grill_viewpager_fragment_layout): the list of
 * programmes and the title shown in its place when there is none.
 */
public final class GrillViewpagerFragmentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GrillRecyclerView recycler;

  @NonNull
  public final GrillEmptyTitleBinding title;

  public GrillViewpagerFragmentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull GrillRecyclerView recycler,
      @NonNull GrillEmptyTitleBinding title) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrillViewpagerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.grill_viewpager_fragment_layout, parent, false);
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
  public static GrillViewpagerFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the lookup that failed, R.id.recycler or R.id.title, and jumps to
    // the exception.
    missingId: {
      id = R.id.recycler;
      GrillRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // GrillEmptyTitleBinding.bind runs only after both lookups succeed; if the title view lacks
      // R.id.titleView, that call throws its own exception naming titleView rather than the one
      // below.
      return new GrillViewpagerFragmentLayoutBinding((ConstraintLayout) rootView, recycler,
          GrillEmptyTitleBinding.bind(title));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
