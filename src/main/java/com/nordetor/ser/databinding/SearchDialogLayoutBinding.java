/*
 * Gives the search modal's views to callers as typed fields. inflate turns search_dialog_layout
 * into a view tree, adds it to parent only on request, and delegates to bind. bind resolves the
 * six children by id and returns a binding holding them with the root, or throws
 * NullPointerException for the first one absent. Callers then wire listeners and the suggestion
 * adapter through the public final fields.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/search_dialog_layout.xml: the search modal: the query field with back, clear and search buttons, and the suggestion list.
 */
public final class SearchDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageButton ibClear;

  @NonNull
  public final ImageButton ibSearch;

  @NonNull
  public final ImageView ivRecentSearches;

  /**
   * bind sets no adapter or layout manager here; it only hands out the RecyclerView found under
   * the root.
   */
  @NonNull
  public final RecyclerView rvSearchPossibles;

  public SearchDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ibBack, @NonNull EditText etSearch, @NonNull ImageButton ibClear, @NonNull ImageButton ibSearch, @NonNull ImageView ivRecentSearches, @NonNull RecyclerView rvSearchPossibles) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.etSearch = etSearch;
    this.ibClear = ibClear;
    this.ibSearch = ibSearch;
    this.ivRecentSearches = ivRecentSearches;
    this.rvSearchPossibles = rvSearchPossibles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added by hand, so attaching happens at most once and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.search_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static SearchDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first null. For example, if et_search is absent,
    // id equals R.id.et_search when the break fires, and ib_clear and the views after it are never
    // searched.
    missingId: {
      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ib_clear;
      ImageButton ibClear = ViewBindings.findChildViewById(rootView, id);
      if (ibClear == null) {
        break missingId;
      }

      id = R.id.ib_search;
      ImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.iv_recent_searches;
      ImageView ivRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentSearches == null) {
        break missingId;
      }

      id = R.id.rv_search_possibles;
      RecyclerView rvSearchPossibles = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchPossibles == null) {
        break missingId;
      }

      // The root is cast, not looked up, so binding a view whose type is not ConstraintLayout
      // throws ClassCastException.
      return new SearchDialogLayoutBinding((ConstraintLayout) rootView, ibBack, etSearch, ibClear, ibSearch, ivRecentSearches, rvSearchPossibles);
    }
    // Only the break path gets here; a successful bind has already returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
