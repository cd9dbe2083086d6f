/*
 * Wraps a title layout and its single text view; bind builds the binding from a view that is
 * already inflated.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of the schedule page's fallback title (grill_empty_title), shown while the programme
 * list is hidden.
 */
public final class GrillEmptyTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleView;

  public GrillEmptyTitleBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Finds R.id.titleView below rootView; if it is absent, the exception message carries the full
   * resource name from getResourceName. rootView is then cast to ConstraintLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  public static GrillEmptyTitleBinding bind(@NonNull View rootView) {
    int id = R.id.titleView;
    TextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new GrillEmptyTitleBinding((ConstraintLayout) rootView, titleView);
  }
}
