package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a simple schedule row (item_grill_simple): hour, presenter and description, the action
 * image and the timeline lines.
 */
public final class GrillDirectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout firstGroup;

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

  @NonNull
  public final View extraLine;

  public GrillDirectBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout firstGroup, @NonNull AppCompatImageView actionImage, @NonNull TextView hourText, @NonNull TextView presenterText, @NonNull TextView descriptionText, @NonNull View bottomLine, @NonNull View topLine, @NonNull View extraLine) {
    this.rootView = rootView;
    this.firstGroup = firstGroup;
    this.actionImage = actionImage;
    this.hourText = hourText;
    this.presenterText = presenterText;
    this.descriptionText = descriptionText;
    this.bottomLine = bottomLine;
    this.topLine = topLine;
    this.extraLine = extraLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
