/*
 * Binds the four named views of the programme list screen and its ConstraintLayout root. inflate
 * builds R.layout.program_list_layout and passes the root to bind. bind looks up image, title,
 * list and content_layout in that order and builds the binding only if all four are present.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/program_list_layout.xml: a programme or video list: back image, title, the list and the empty-list layout.
 */
public final class ProgramListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView list;

  /**
   * A second ConstraintLayout found by id below the root; getRoot returns the root, not this one.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  public ProgramListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull RecyclerView list, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.list = list;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is used only for layout parameters, and the root is added afterwards if attachToParent
   * is true; in that case parent must not be null, or addView throws NullPointerException.
   */
  @NonNull
  public static ProgramListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.program_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static ProgramListLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup for the error message. For example, if image and title
    // exist but list does not, id is left at R.id.list.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // All four views were found; a root that is not a ConstraintLayout throws ClassCastException
      // at this cast.
      return new ProgramListLayoutBinding((ConstraintLayout) rootView, image, title, list, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
