/*
 * Binds the terms dialog's layout: inflate builds it without a parent, and bind finds its header
 * title and header image, keeping both and the root in final fields that callers read directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/info_dialog.xml: the terms dialog (InfoDialogFragment): its header
 * title and the header image that closes it.
 */
public final class InfoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView headerImageView;

  public InfoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerTitle,
      @NonNull ImageView headerImageView) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.headerImageView = headerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.info_dialog, null, false));
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static InfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // The title is looked up before the image, so if both are missing the error names
    // header_title; id always holds the last id tried when the block is left.
    missingId: {
      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.header_image_view;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; the cast throws ClassCastException for any other root
      // type.
      return new InfoDialogBinding((ConstraintLayout) rootView, headerTitle, headerImageView);
    }
    // The resource name includes the package, so the message ends in id/header_image_view when the
    // image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
