/*
 * Builds the sleep-timer dialog's binding in two steps: inflate creates alarm_dialog without
 * attaching it and adds it to the parent only when asked, then bind looks up the close image, both
 * buttons and the number picker inside that root. A binding is returned only when all four views
 * are found. Otherwise bind throws and no partly filled binding exists.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of the sleep-timer dialog (alarm_dialog): the minutes picker with accept, cancel and
 * close buttons.
 */
public final class AlarmDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatButton acceptButton;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final NumberPicker numberPicker;

  /**
   * Stores the views exactly as given and checks nothing, so a caller building it directly must
   * pass views already found in the same dialog root.
   */
  public AlarmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeImage, @NonNull AppCompatButton acceptButton, @NonNull AppCompatButton cancelButton, @NonNull NumberPicker numberPicker) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.numberPicker = numberPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below, so bind runs
    // on the dialog's own root and not the parent; with attachToParent true a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.alarm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up by id in a fixed order; the first one missing is named in the
   * NullPointerException.
   */
  @NonNull
  public static AlarmDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break out of this labelled block leaves id
    // naming the view just missed, and one throw below serves all four cases.
    missingId: {
      id = R.id.closeImage;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }
      id = R.id.acceptButton;
      AppCompatButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }
      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.numberPicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }
      // The root of alarm_dialog must be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AlarmDialogBinding((ConstraintLayout) rootView, closeImage, acceptButton, cancelButton, numberPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
