package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the search dialog: its search field.
 */
public final class SearchDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final AppCompatEditText inputSearchText;

  public SearchDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText searchEditText, @NonNull AppCompatEditText inputSearchText) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.inputSearchText = inputSearchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
