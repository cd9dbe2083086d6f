package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
