package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of a simple schedule row (item_grill_simple): hour, presenter and description, the action
 * image and the timeline lines. GrillSimpleViewHolder reads the same views under its own names
 * (feeling, description, hour2, seriesButton) plus the card, its listen label and its play image,
 * which the row holds but GrillAdapter does not pass in.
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

  @NonNull
  public final TextView feeling;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView hour2;

  @NonNull
  public final AppCompatImageView seriesButton;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView listen;

  @NonNull
  public final AppCompatImageView play;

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
    this.feeling = presenterText;
    this.description = descriptionText;
    this.hour2 = hourText;
    this.seriesButton = actionImage;
    // grill_image_card, grill_first_label and grill_image, which GrillAdapter requires the row to hold
    this.card = ViewBindings.findChildViewById(rootView, 2131362340);
    this.listen = ViewBindings.findChildViewById(rootView, 2131363535);
    this.play = ViewBindings.findChildViewById(rootView, 2131362662);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
