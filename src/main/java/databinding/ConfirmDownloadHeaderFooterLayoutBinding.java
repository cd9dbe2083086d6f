/*
 * Binds the download confirmation layout: inflate builds the view tree without a parent and passes
 * the root to bind, which finds five required children in a fixed order and keeps them, with the
 * root, in final fields. Callers get the dialog's views from the fields and the root from getRoot;
 * nothing changes after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/confirm_download_header_footer_layout.xml: the download confirmation dialog: header image, title and subtitle, and the two footer buttons.
 */
public final class ConfirmDownloadHeaderFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final Button footerPositiveBtn;

  @NonNull
  public final Button footerNegativeBtn;

  public ConfirmDownloadHeaderFooterLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headerImageView, @NonNull TextView headerTitle, @NonNull TextView headerSubtitle, @NonNull Button footerPositiveBtn, @NonNull Button footerNegativeBtn) {
    this.rootView = rootView;
    this.headerImageView = headerImageView;
    this.headerTitle = headerTitle;
    this.headerSubtitle = headerSubtitle;
    this.footerPositiveBtn = footerPositiveBtn;
    this.footerNegativeBtn = footerNegativeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDownloadHeaderFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller decides where the root goes.
    return bind(inflater.inflate(R.layout.confirm_download_header_footer_layout, null, false));
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static ConfirmDownloadHeaderFooterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id; the method
    // returns only when all five are found.
    missingId: {
      id = R.id.header_image_view;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      // If the image was also missing, the break above has already fired, so only the first
      // missing view is ever reported.
      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.footer_positive_btn;
      Button footerPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (footerPositiveBtn == null) {
        break missingId;
      }

      id = R.id.footer_negative_btn;
      Button footerNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (footerNegativeBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; it is reached only after
      // every lookup has succeeded.
      return new ConfirmDownloadHeaderFooterLayoutBinding((ConstraintLayout) rootView, headerImageView, headerTitle, headerSubtitle, footerPositiveBtn, footerNegativeBtn);
    }
    // getResourceName gives the package-qualified name, so a missing subtitle yields a message
    // ending in id/header_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
