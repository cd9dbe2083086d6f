/*
 * Inflates and binds a finished programme row. inflate first checks that every required child id
 * exists, then looks up six of them again and hands them, with the root, to the constructor. The
 * fields then give direct access to the action image, the three texts and the timeline lines.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of a finished programme row of the schedule (item_grill_program).
 */
public final class GrillFinishedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionImage;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView presenterText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View topLine;

  public GrillFinishedBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView actionImage, @NonNull TextView hourText, @NonNull TextView presenterText, @NonNull TextView descriptionText, @NonNull View bottomLine, @NonNull View topLine) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.hourText = hourText;
    this.presenterText = presenterText;
    this.descriptionText = descriptionText;
    this.bottomLine = bottomLine;
    this.topLine = topLine;
  }

  /**
   * Inflates item_grill_program against parent without attaching it. The content group and the
   * card are only required to exist; a missing view throws a NullPointerException naming it.
   */
  @NonNull
  public static GrillFinishedBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Passing parent with attach set to false lets the inflater apply the parent's layout
    // parameters while leaving the adding of the row to the caller.
    View root = inflater.inflate(2131558644, parent, false);
    // Checked in array order, so when several are absent only the first one is named; the last six
    // are the ones stored, in the same order as the constructor's parameters.
    int[] ids = {2131362171, 2131362340, 2131362695, 2131363557, 2131363616, 2131363629, 2131363758, 2131363759};
    for (int id : ids) {
      if (ViewBindings.findChildViewById(root, id) == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
      }
    }
    // The root is cast to ConstraintLayout, so the layout's top element must be one; the loop
    // above ensures none of the six lookups here returns null.
    return new GrillFinishedBinding((ConstraintLayout) root,
        ViewBindings.findChildViewById(root, 2131362695),
        ViewBindings.findChildViewById(root, 2131363557),
        ViewBindings.findChildViewById(root, 2131363616),
        ViewBindings.findChildViewById(root, 2131363629),
        ViewBindings.findChildViewById(root, 2131363758),
        ViewBindings.findChildViewById(root, 2131363759));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
