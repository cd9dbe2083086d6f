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

  /** The button that clears the search field, shown while it holds text. */
  @NonNull
  public final View ivClearSearchDialog;

  /** The results, kept out of sight while the search field is empty. */
  @NonNull
  public final View clResults;

  public SearchDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText searchEditText, @NonNull AppCompatEditText inputSearchText, @NonNull View ivClearSearchDialog, @NonNull View clResults) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.inputSearchText = inputSearchText;
    this.ivClearSearchDialog = ivClearSearchDialog;
    this.clResults = clResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
