/*
 * Binds the content layout: a ConstraintLayout root with a RecyclerView, a LinearLayout, a
 * TextView and two Buttons, each found by id. inflate builds the tree under an optional parent,
 * attaching it only when asked. bind then resolves the five children in field order, casts the
 * root and stores them through the constructor. The binding sets no visibility or listeners; the
 * caller works on the public final fields.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/my_content_layout.xml: my content: the content list and the empty view with its text and two buttons.
 */
public final class MyContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * In this layout empty_view is a LinearLayout, while the podcast list layout uses the same id
   * for a TextView. Each binding searches and casts only within the root it is given.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  public MyContentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyView, @NonNull TextView emptyText, @NonNull Button primaryButton, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.emptyText = emptyText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static MyContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step writes id before searching, so after a break id names the first missing view.
      // With recyclerView and empty_view found but empty_text absent, the message names empty_text
      // and the two buttons are never looked up.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The cast runs only once all five lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new MyContentLayoutBinding((ConstraintLayout) rootView, recyclerView, emptyView, emptyText, primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
