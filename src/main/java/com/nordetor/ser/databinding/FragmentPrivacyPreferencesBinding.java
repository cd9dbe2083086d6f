/*
 * Turns a fragment_privacy_preferences view tree into a holder of six typed child views, so
 * callers reach them without repeated findViewById calls. inflate creates the tree from the layout
 * and passes it to bind. bind checks the six ids in declaration order and builds the holder only
 * when all are found. Fields are final and public, so a binding never changes which views it
 * points to.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * View binding for res/layout/fragment_privacy_preferences.xml: privacy preferences: the close icon, the policy text, the preference list and its three buttons.
 */
public final class FragmentPrivacyPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  public FragmentPrivacyPreferencesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImage, @NonNull TextView descriptionView, @NonNull RecyclerView recyclerView, @NonNull Button button, @NonNull Button button1, @NonNull Button button2) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.descriptionView = descriptionView;
    this.recyclerView = recyclerView;
    this.button = button;
    this.button1 = button1;
    this.button2 = button2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false flag keeps the new tree detached so bind sees it as a standalone root; the parent
    // still supplies layout params, and the optional addView below does the attach.
    View root = inflater.inflate(R.layout.fragment_privacy_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static FragmentPrivacyPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // The label block lets any failed lookup jump straight past the constructor, and id still
    // holds the value tried last, so the error names the first missing view: a layout that has
    // button but lacks button1 reports button1.
    missingId: {
      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.button;
      // findChildViewById is generic, so a view with this id but of another class fails here with
      // ClassCastException instead of the missing-view error.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new FragmentPrivacyPreferencesBinding((ConstraintLayout) rootView, closeImage, descriptionView, recyclerView, button, button1, button2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
