/*
 * Wraps one inflated section layout: the root ConstraintLayout plus three child views held in
 * public fields, with getRoot returning the root. The static bind finds each child by id in a
 * fixed order and stops at the first one that is absent, throwing with that id's name. When all
 * three are found, it casts the root and passes all four views to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/section_detail.xml: a section header whose description folds open and shut, with the up and down arrows that show its state.
 */
public final class SectionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeadDescription;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final ImageView ivDown;

  public SectionDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clHeadDescription, @NonNull ImageView ivUp, @NonNull ImageView ivDown) {
    this.rootView = rootView;
    this.clHeadDescription = clHeadDescription;
    this.ivUp = ivUp;
    this.ivDown = ivDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static SectionDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the return and reach the shared throw below,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.cl_head_description;
      ConstraintLayout clHeadDescription = ViewBindings.findChildViewById(rootView, id);
      if (clHeadDescription == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed in is not a ConstraintLayout.
      return new SectionDetailBinding((ConstraintLayout) rootView, clHeadDescription, ivUp, ivDown);
    }
    // Reached only on a failed lookup; the resource name of the failed id makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
