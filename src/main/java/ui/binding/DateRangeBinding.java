/*
 * Bundles the views of the date_range sheet under a ConstraintLayout root: the confirm button and
 * close icon, and the start and end rows with their texts, arrows and DatePickers. The constructor
 * takes twelve views and derives four more fields from them, so some fields name the same view
 * object. Nothing is looked up or checked here.
 */
package ui.binding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the date range bottom sheet (date_range): start and end date rows, each opening its
 * picker, with close and confirm. firstContent/firstSection and secondContent/secondSection are the
 * start and end pickers, which the row clicks fold open and shut; firstArrow and secondArrow turn
 * with them.
 */
public final class DateRangeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final ConstraintLayout startDateLayout;

  @NonNull
  public final ConstraintLayout endDateLayout;

  @NonNull
  public final DatePicker startDatePicker;

  @NonNull
  public final DatePicker endDatePicker;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView firstArrow;

  @NonNull
  public final AppCompatImageView secondArrow;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final View separator;

  @NonNull
  public final View firstContent;

  @NonNull
  public final View firstSection;

  @NonNull
  public final View secondContent;

  @NonNull
  public final View secondSection;

  /**
   * No argument sets the four alias fields; they are filled from the two pickers at the end.
   */
  public DateRangeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton confirmButton, @NonNull ConstraintLayout startDateLayout, @NonNull ConstraintLayout endDateLayout, @NonNull DatePicker startDatePicker, @NonNull DatePicker endDatePicker, @NonNull AppCompatImageView closeIcon, @NonNull AppCompatImageView firstArrow, @NonNull AppCompatImageView secondArrow, @NonNull TextView startDateText, @NonNull TextView endDateText, @NonNull View separator) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.startDateLayout = startDateLayout;
    this.endDateLayout = endDateLayout;
    this.startDatePicker = startDatePicker;
    this.endDatePicker = endDatePicker;
    this.closeIcon = closeIcon;
    this.firstArrow = firstArrow;
    this.secondArrow = secondArrow;
    this.startDateText = startDateText;
    this.endDateText = endDateText;
    this.separator = separator;
    // firstContent and firstSection both point at startDatePicker, so a change made through either
    // of them, or through startDatePicker, acts on one and the same view. Showing or hiding the
    // start picker therefore needs only one of them.
    this.firstContent = startDatePicker;
    this.firstSection = startDatePicker;
    // Likewise, secondContent and secondSection are endDatePicker itself, not separate containers.
    this.secondContent = endDatePicker;
    this.secondSection = endDatePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
