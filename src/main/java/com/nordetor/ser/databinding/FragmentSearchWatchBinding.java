/*
 * Binds a fragment_search_watch view tree to its single RecyclerView, so callers can attach an
 * adapter without a manual lookup. inflate creates the tree and passes it to bind, which either
 * returns a binding holding the list and the root or throws if the list id is absent.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/fragment_search_watch.xml: the video search results list.
 */
public final class FragmentSearchWatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView searchVideoList;

  public FragmentSearchWatchBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView searchVideoList) {
    this.rootView = rootView;
    this.searchVideoList = searchVideoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchWatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; the parent, when given, shapes the layout params, and attaching happens
    // only through the addView below.
    View root = inflater.inflate(R.layout.fragment_search_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static FragmentSearchWatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, a failure always reports search_video_list; a root that is not a
      // ConstraintLayout fails the cast below instead.
      id = R.id.search_video_list;
      RecyclerView searchVideoList = ViewBindings.findChildViewById(rootView, id);
      if (searchVideoList == null) {
        break missingId;
      }

      return new FragmentSearchWatchBinding((ConstraintLayout) rootView, searchVideoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
