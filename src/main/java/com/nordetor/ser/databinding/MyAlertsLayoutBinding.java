/*
 * Binds the alerts layout: a ConstraintLayout root holding a RecyclerView, a ProgressBar and a
 * TextView, each found by id. inflate builds the tree under an optional parent and passes its root
 * to bind, which resolves the three children in order, casts the root and builds the binding.
 * Nothing here switches between the list, the loading bar and the empty text; the caller does that
 * through the public final fields.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/my_alerts_layout.xml: my alerts: the alert list, its loading bar and the empty-list text.
 */
public final class MyAlertsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView emptyText;

  public MyAlertsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler, @NonNull ProgressBar progressBar, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.progressBar = progressBar;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAlertsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the layout's own root instead of the parent, which bind needs for its
    // ConstraintLayout cast. The parent still supplies layout params, and addView attaches the
    // root afterwards, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.my_alerts_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static MyAlertsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed.
      return new MyAlertsLayoutBinding((ConstraintLayout) rootView, recycler, progressBar, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
