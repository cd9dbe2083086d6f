/*
 * Binds the general dialog's layout: inflate builds it without a parent and passes the root to
 * bind, which finds six required children, from the close button to the negative button, and keeps
 * them with the root in final fields. Callers reach each view through the fields and the whole
 * tree through getRoot, which returns a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/general_dialog.xml: the general dialog (GeneralDialogFragment): close
 * button, image, title, message and the positive and negative buttons.
 */
public final class GeneralDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeDialogButton;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final Button positiveDialogButton;

  @NonNull
  public final Button negativeDialogButton;

  public GeneralDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeDialogButton,
      @NonNull ImageView dialogImage, @NonNull TextView dialogTitle, @NonNull TextView dialogMessage,
      @NonNull Button positiveDialogButton, @NonNull Button negativeDialogButton) {
    this.rootView = rootView;
    this.closeDialogButton = closeDialogButton;
    this.dialogImage = dialogImage;
    this.dialogTitle = dialogTitle;
    this.dialogMessage = dialogMessage;
    this.positiveDialogButton = positiveDialogButton;
    this.negativeDialogButton = negativeDialogButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays unattached, and its own layout_ attributes are not applied.
    return bind(inflater.inflate(R.layout.general_dialog, null, false));
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static GeneralDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break from this block leaves id naming the missing
    // view and skips the later lookups.
    missingId: {
      id = R.id.close_dialog_button;
      ImageView closeDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogButton == null) {
        break missingId;
      }

      id = R.id.dialog_image;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.positive_dialog_button;
      Button positiveDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveDialogButton == null) {
        break missingId;
      }

      // Both buttons are required; a layout that drops the negative button fails here at bind
      // time, not when a caller touches the button.
      id = R.id.negative_dialog_button;
      Button negativeDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeDialogButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, unlike most bindings here; any other root type throws
      // ClassCastException after all lookups succeed.
      return new GeneralDialogBinding((LinearLayout) rootView, closeDialogButton, dialogImage,
          dialogTitle, dialogMessage, positiveDialogButton, negativeDialogButton);
    }
    // A missing dialog_message, for example, gives "Missing required view with ID: " followed by
    // the package-qualified name ending in id/dialog_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
